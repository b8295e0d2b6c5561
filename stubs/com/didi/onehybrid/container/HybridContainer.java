/* Stand-in for the hybrid (H5) SDK's page container: a page's JS call runs the exported module
 * method named by @JsInterface, on a module instance made once for this container. */
package com.didi.onehybrid.container;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.HybridEngine;
import com.didi.onehybrid.jsbridge.JsCallback;
import com.didi.onehybrid.jsbridge.JsInterface;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HybridContainer {
    private final Map<Class<?>, BaseHybridModule> modules = new HashMap<>();

    public void callJs(String name, JSONObject params, JsCallback callback) throws ReflectiveOperationException {
        for (Class<? extends BaseHybridModule> moduleClass : HybridEngine.getModules()) {
            for (Method method : moduleClass.getMethods()) {
                JsInterface bridge = method.getAnnotation(JsInterface.class);
                if (bridge != null && bridge.value().equals(name)) {
                    BaseHybridModule module = modules.get(moduleClass);
                    if (module == null) {
                        module = moduleClass.getConstructor(HybridContainer.class).newInstance(this);
                        modules.put(moduleClass, module);
                    }
                    method.invoke(module, params, callback);
                }
            }
        }
    }
}
