/*
 * SOAP endpoint of Greeter with the same greeting rule as GreetingBean. Through WebServiceBaseI it
 * gives out the WebServiceContext that the container injects.
 */
package se.brarafen.example;

import javax.annotation.Resource;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

import se.brarafen.interceptor.utils.Log4jInterceptor;
import se.brarafen.utils.ws.WebServiceBaseI;

/**
 * 
 * Example web service bean that hands its WebServiceContext to the interceptors
 * 
 */
@Stateless
@LocalBean
@WebService(endpointInterface = "se.brarafen.example.Greeter")
@Interceptors(Log4jInterceptor.class)
public class GreetingWebServiceBean implements Greeter, WebServiceBaseI {

    @Resource
    private WebServiceContext webServiceContext;

    public String greet(String name) {
        // The failure is unchecked because Greeter.greet declares no checked exception.
        if (name.isEmpty()) {
            throw new IllegalArgumentException("A name is needed");
        }
        return "Hello " + name;
    }

    public WebServiceContext getWebServiceContext() {
        return webServiceContext;
    }
}
