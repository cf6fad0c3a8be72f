/*
 * Logs each intercepted EJB method call at info level, unless info is disabled for this class, in
 * which case the call simply proceeds. Before each call, it asks the injected configuration
 * service whether collection details should be logged. It then logs the input through
 * InterceptorUtils.logInput, runs the call, and logs the result or the failure through
 * InterceptorUtils.logResponse.
 */
package se.brarafen.interceptor.utils;

import javax.ejb.EJB;
import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

import org.apache.log4j.Logger;
import org.jboss.annotation.IgnoreDependency;

import se.brarafen.service.configurationservice.business.ConfigurationServiceRemoteI;

/**
 * 
 * Interceptor used for EJBs. Annotate code like below to activate Log4jInterceptor for a method
 * 
 * @Interceptors(Log4jInterceptor.class)
 * 
 * 
 */
public class Log4jInterceptor {
    private static final Logger log = Logger.getLogger(Log4jInterceptor.class);

    public static final String SERVICE_NAME = "Log4jInterceptor";
    public static final String LOG_COLLECTION_DETAILS = "log_collection_details";
    private static final boolean LOG_COLLECTION_DETAILS_DEFAULT = false;

    @EJB(name = "ejb/configurationService")
    @IgnoreDependency
    private ConfigurationServiceRemoteI cs;

    @AroundInvoke
    public Object intercept(InvocationContext ctx) throws Exception {
        if (log.isInfoEnabled()) {

            long interceptorStartTime = System.currentTimeMillis();
            String currentMethodName = "Unknown method";
            // Read on every call, so a configuration change applies to the next invocation; the
            // default is false, and is also used when the service fails.
            boolean logCollDetails = LOG_COLLECTION_DETAILS_DEFAULT;
            try {
                logCollDetails = cs.getBoolean(SERVICE_NAME, LOG_COLLECTION_DETAILS, LOG_COLLECTION_DETAILS_DEFAULT);
            } catch (Exception ex) {
                log.error("Got error reading " + LOG_COLLECTION_DETAILS + ", using the default.", ex);
            }
            // The returned qualified name replaces the placeholder and labels both the error line
            // and the response line.
            currentMethodName = InterceptorUtils.logInput(ctx, currentMethodName, logCollDetails, interceptorStartTime);
            Object contextReplyObject = null;
            boolean caughtException = false;
            try {
                contextReplyObject = ctx.proceed();

            } catch (Exception ex) {
                caughtException = true;
                log.error(currentMethodName + ": Got severe error during invocation.", ex);
                // The same exception is rethrown after logging; the finally block still runs and
                // logs the response time without any output.
                throw ex;
            } finally {

                InterceptorUtils.logResponse(currentMethodName, caughtException, contextReplyObject, logCollDetails,
                        interceptorStartTime);

            }
            return contextReplyObject;

        } else {
            return ctx.proceed();
        }
    }

}
