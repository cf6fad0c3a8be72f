/*
 * Wraps an intercepted EJB method call in logging, but only when debug logging is enabled for this
 * class; otherwise the call simply proceeds. When active, it logs the input through
 * InterceptorUtils.logInput, runs the call, and logs the result or the failure through
 * InterceptorUtils.logResponse, always including collection details.
 */
package se.brarafen.interceptor.utils;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.apache.log4j.Logger;

/**
 * 
 * Interceptor used for EJBs. Annotate code like below to activate DebugLog4jInterceptor for a method
 * 
 * @Interceptors(DebugLog4jInterceptor.class)
 * 
 * 
 */
public class DebugLog4jInterceptor {
    private static final Logger log = Logger.getLogger(DebugLog4jInterceptor.class);

    @AroundInvoke
    public Object intercept(InvocationContext ctx) throws Exception {
        
        if (log.isDebugEnabled()) {
            
            long interceptorStartTime = System.currentTimeMillis();
            String currentMethodName = "Unknown method";
            boolean logCollDetails = true; //No need to calculate this for debug mode
            // The returned qualified name replaces the placeholder, but it stays "Unknown method"
            // if logging fails before the name is built.
            currentMethodName = InterceptorUtils.logInput(ctx, currentMethodName, logCollDetails, interceptorStartTime);
            Object contextReplyObject = null;
            boolean caughtException = false;
            try {
                contextReplyObject = ctx.proceed();
                
            } catch (Exception ex) {
                caughtException = true;
                log.error(currentMethodName + ": Got severe error during invocation.", ex);
                // The same exception is rethrown after logging, so the caller sees the original
                // failure; the finally block still logs the response time.
                throw ex;
            } finally {

                InterceptorUtils.logResponse(currentMethodName, caughtException, contextReplyObject, logCollDetails, interceptorStartTime);

            }
            return contextReplyObject;            
            
            
        } else {
            return ctx.proceed();
        }
    }

}
