/*
 * Holds one process-wide map, a ConcurrentHashMap until replaced by setCache; being static, it is
 * not serialized with instances.
 */
package reminder;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class StaticMapHolder implements Serializable {
    private static Map cache=new ConcurrentHashMap();
    
    public static Map getCache(){
        return cache;
    }
    
    public static void setCache(Map cache){
        StaticMapHolder.cache=cache;
    }
    
}
