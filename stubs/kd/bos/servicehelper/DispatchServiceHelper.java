// Stand-in for the host's DispatchServiceHelper: calls the replacement services of other apps kept in stubs/, in-process.
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * invokeBizService(cloud, app, service, ...) reaches class kd.&lt;cloud&gt;.&lt;app&gt;.mservice.&lt;service&gt;;
 * invokeService(factoryPrefix, app, service, ...) reaches class &lt;factoryPrefix&gt;.&lt;service&gt;.
 * The public method of that name taking as many arguments is called on a new instance.
 */
public class DispatchServiceHelper {

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        return invoke("kd." + cloudId + "." + appId + ".mservice." + serviceName, methodName, params);
    }

    public static Object invokeService(String factoryQualifiedPrefix, String appId, String serviceName, String methodName, Object... params) {
        return invoke(factoryQualifiedPrefix + "." + serviceName, methodName, params);
    }

    private static Object invoke(String className, String methodName, Object[] params) {
        Object[] args = params == null ? new Object[0] : params;
        try {
            Class<?> clazz = Class.forName(className);
            for (Method method : clazz.getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                    return method.invoke(clazz.getDeclaredConstructor().newInstance(), args);
                }
            }
            throw new IllegalStateException("no service method " + className + "." + methodName);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("service not found: " + className, e);
        }
    }
}
