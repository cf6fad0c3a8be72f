/*
 * Stateless bean that greets names one at a time or as a list. greetAll calls greet for each name,
 * and debugGreetAll hands the list to greetAll under the debug interceptor in place of the class
 * one.
 */
package se.brarafen.example;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.interceptor.ExcludeClassInterceptors;
import javax.interceptor.Interceptors;

import se.brarafen.interceptor.utils.DebugLog4jInterceptor;
import se.brarafen.interceptor.utils.Log4jInterceptor;

/**
 * 
 * Example bean whose business methods the interceptors log
 * 
 */
@Stateless
@Interceptors(Log4jInterceptor.class)
public class GreetingBean {

    public String greet(String name) throws Exception {
        // An empty name fails with a checked Exception, which reaches the caller as it is.
        if (name.isEmpty()) {
            throw new Exception("A name is needed");
        }
        return "Hello " + name;
    }

    public List<String> greetAll(List<String> names) throws Exception {
        List<String> greetings = new ArrayList<String>();
        // Calling greet on this does not pass through the container, so each name is not logged on
        // its own. The first empty name ends the whole list.
        for (String name : names) {
            greetings.add(greet(name));
        }
        return greetings;
    }

    @ExcludeClassInterceptors
    @Interceptors(DebugLog4jInterceptor.class)
    public List<String> debugGreetAll(List<String> names) throws Exception {
        return greetAll(names);
    }
}
