/*
 * Starts an embedded EJB container and binds a Main instance so that its @EJB field is filled. It
 * then calls GreetingBean directly and GreetingWebServiceBean over SOAP, for a valid name and for
 * an empty one, and after that calls the list methods. The container is closed in finally even
 * when a call throws.
 */
package se.brarafen.example;

import java.net.URL;
import java.util.Arrays;
import java.util.Properties;

import javax.ejb.EJB;
import javax.ejb.embeddable.EJBContainer;
import javax.xml.namespace.QName;
import javax.xml.ws.Service;

/**
 * 
 * Example application: starts the embedded EJB container and calls the beans
 * 
 */
public class Main {

    /**
     * Stays null until main binds this instance under "inject".
     */
    @EJB
    private GreetingBean greetingBean;

    /**
     * The embedded container, with its web service endpoints published on this machine's port 4204
     */
    public static EJBContainer startContainer() {
        Properties properties = new Properties();
        // This makes the container publish the web service endpoints over HTTP, so greeter() has a
        // WSDL to fetch.
        properties.put("openejb.embedded.remotable", "true");
        return EJBContainer.createEJBContainer(properties);
    }

    /**
     * A SOAP client of the web service bean of that name
     */
    public static Greeter greeter(String beanName) throws Exception {
        URL wsdl = new URL("http://localhost:4204/example/" + beanName + "?wsdl");
        // The service QName is the bean name plus "Service", in the JAX-WS default namespace
        // derived from the package se.brarafen.example.
        return Service.create(wsdl, new QName("http://example.brarafen.se/", beanName + "Service")).getPort(Greeter.class);
    }

    public static void main(String[] args) throws Exception {
        EJBContainer container = startContainer();
        try {
            Main main = new Main();
            // Binding under "inject" makes the container fill the @EJB field of an object it did
            // not create, so this must happen before run().
            container.getContext().bind("inject", main);
            main.run();
        } finally {
            container.close();
        }
    }

    private void run() throws Exception {
        Greeter greeter = greeter("GreetingWebServiceBean");
        // The empty name takes both failure paths. The direct call throws the checked Exception,
        // and the SOAP call raises a fault on the client. Each one is caught, so the loop goes on.
        for (String name : Arrays.asList("Ada", "")) {
            try {
                System.out.println("greet: " + greetingBean.greet(name));
            } catch (Exception e) {
                System.out.println("greet failed: " + e);
            }
            try {
                System.out.println("SOAP greet: " + greeter.greet(name));
            } catch (Exception e) {
                System.out.println("SOAP greet failed: " + e);
            }
        }
        System.out.println("greetAll: " + greetingBean.greetAll(Arrays.asList("Ada", "Linus")));
        System.out.println("debugGreetAll: " + greetingBean.debugGreetAll(Arrays.asList("Grace")));
    }
}
