package se.brarafen.example;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.interceptor.Interceptors;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

import se.brarafen.interceptor.utils.Log4jInterceptor;

/**
 * 
 * Web service bean that holds its WebServiceContext only in a field, for the interceptors to find
 * by reflection
 * 
 */
@Stateless
@WebService(endpointInterface = "se.brarafen.example.Greeter")
@Interceptors(Log4jInterceptor.class)
public class ContextFieldGreeterBean implements Greeter {

    /**
     * No getter returns this field, so only ReflectionUtils.findWebServiceContext reaches it, as
     * webServiceContextIsFoundByReflection needs.
     */
    @Resource
    private WebServiceContext webServiceContext;

    /**
     * There is no empty-name check here, unlike the example beans.
     */
    public String greet(String name) {
        return "Hello " + name;
    }
}
