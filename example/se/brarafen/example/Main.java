package se.brarafen.example;

import java.util.Arrays;
import java.util.Properties;

import javax.ejb.EJB;
import javax.ejb.embeddable.EJBContainer;

/**
 * 
 * Example application: starts the embedded EJB container and calls the beans
 * 
 */
public class Main {

    @EJB
    private GreetingBean greetingBean;

    public static void main(String[] args) throws Exception {
        Properties properties = new Properties();
        properties.put("openejb.embedded.remotable", "true");
        EJBContainer container = EJBContainer.createEJBContainer(properties);
        try {
            Main main = new Main();
            container.getContext().bind("inject", main);
            main.run();
        } finally {
            container.close();
        }
    }

    private void run() {
        for (String name : Arrays.asList("Ada", "")) {
            try {
                System.out.println("greet: " + greetingBean.greet(name));
            } catch (Exception e) {
                System.out.println("greet failed: " + e);
            }
        }
        try {
            System.out.println("greetAll: " + greetingBean.greetAll(Arrays.asList("Ada", "Linus")));
            System.out.println("debugGreetAll: " + greetingBean.debugGreetAll(Arrays.asList("Grace")));
        } catch (Exception e) {
            System.out.println("failed: " + e);
        }
    }
}
