package se.brarafen.example;

import javax.jws.WebService;

/**
 * 
 * Web service interface of the example's web service beans
 * 
 */
@WebService
public interface Greeter {

    /**
     * The port type that Main.greeter gives SOAP clients; both web service beans implement it.
     */
    String greet(String name);
}
