/*
 * Builds and writes the log lines the interceptors share. Before the call, one line holds the
 * method name, the web service message context and the parameters; after the call, another holds
 * the return value and the elapsed time. logInput runs first because it returns the qualified
 * method name that logResponse later uses, and both measure from the same start time the caller
 * passes in. Both methods catch any Throwable raised while building or writing a message and log
 * it instead of throwing it.
 */
package se.brarafen.interceptor.utils;

import java.lang.reflect.Method;

import javax.interceptor.InvocationContext;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.apache.log4j.Logger;

import se.brarafen.utils.ReflectionUtils;
import se.brarafen.utils.Utils;
import se.brarafen.utils.ws.WebServiceBaseI;

/**
 * 
 * Interceptor utils method used for all interceptors
 * 
 * 
 */
public class InterceptorUtils {
    private static final Logger log = Logger.getLogger(InterceptorUtils.class);

    /**
     * Returns the name as canonical class name plus method name, taken from the runtime class of
     * the target. If an error occurs before that name is built, it returns the name it was given.
     */
    public static String logInput(InvocationContext ctx, String currentMethodName, boolean logCollDetails, long interceptorStartTime) {
        try {

            // Getting target (object to pick class) and Method from InvocationContext
            Object targetInstance = ctx.getTarget();
            Class targetClass = targetInstance.getClass();
            String className = targetClass.getCanonicalName();
            Method currentMethod = ctx.getMethod();
            currentMethodName = className + "." + currentMethod.getName();

            WebServiceContext webServiceContext = null;

            //The webservice context is taken from WebServiceBaseI if implemented, otherwise looked up by reflection
            if (targetInstance instanceof WebServiceBaseI) {
                webServiceContext = ((WebServiceBaseI) targetInstance).getWebServiceContext();
            } else {
                // A null result from this lookup is allowed; getHeaderMessage then adds nothing.
                webServiceContext = ReflectionUtils.findWebServiceContext(targetInstance);
            }
           

            StringBuffer strBufWithInputParameter = new StringBuffer();
            Object[] parameters = ctx.getParameters();
            if (parameters != null) {
               
                for (Object parameter : parameters) {                   
                    // The text of each parameter is appended with no separator, and logCollDetails
                    // is passed on to Utils.toString.
                    strBufWithInputParameter.append(Utils.toString(logCollDetails, parameter));
                }
            }

            String msg = currentMethodName + getHeaderMessage(webServiceContext) + "\ninput:" + strBufWithInputParameter.toString();

            log.info(msg);
            
        } catch (Throwable thr) {
            log.error(currentMethodName + ": Got severe error trying to perform logging.", thr);
            return currentMethodName;
        } finally {

            long interceptorEndTime = System.currentTimeMillis();
            // Runs on success and failure alike, so the time is logged even when message building
            // failed. For example, a start of 1000 ms and an end of 1250 ms give 0.25 seconds.
            log.debug(currentMethodName + ": Time in interceptor before calling proceed = " + ((interceptorEndTime - interceptorStartTime) / 1000.0) + " seconds.");

        }
        return currentMethodName;
        
    }

    public static void logResponse(String currentMethodName, boolean caughtException, Object contextReplyObject, boolean logCollDetails, long interceptorStartTime) {
        
        long endTime = System.currentTimeMillis();
        try {
            // When the call threw, contextReplyObject is still null, so the output is left empty
            // and only the response time is logged.
            if (caughtException) {
                String msg = currentMethodName + "\noutput:" + "\nResponse time = " + ((endTime - interceptorStartTime) / 1000.0) + " seconds.";
                
                log.info(msg);
            } else {
               
                // The time covers everything from the caller's start time, including the input
                // logging and the call itself. For example, 1000 ms to 3500 ms gives 2.5 seconds.
                String msg = currentMethodName + "\noutput:" + Utils.toString(logCollDetails, contextReplyObject) + "\nResponse time = " + ((endTime - interceptorStartTime) / 1000.0) + " seconds.";
                log.info(msg);
            }
        } catch (Throwable thr) {
            // A logging problem must neither fail the call nor replace its exception.
            log.error(currentMethodName + ": Got severe error trying to perform logging.", thr);
        }
        
    }

    /*
     * Get WebService header if available
     */
    private static String getHeaderMessage(WebServiceContext webServiceContext) {
        // Without a context the header is an empty string, so the message runs straight from the
        // method name to the input.
        if (webServiceContext == null) {
            return "";
        }
        MessageContext messageContext = webServiceContext.getMessageContext();
        return Utils.toString(messageContext);

    }
    
   

  
}
