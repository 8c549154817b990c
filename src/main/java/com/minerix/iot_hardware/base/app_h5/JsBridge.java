/*
 * Exposes static Java methods to page JavaScript through a prompt-based exchange. The constructor
 * scans a class for public static methods whose first parameter is a WebView. It keys each one by
 * its name plus a type code for every remaining parameter, and builds a script that publishes a
 * window object with one function per method name. A page call JSON-encodes the method name, the
 * typeof of each argument and the arguments, hands that text to prompt, and parses the prompt's
 * answer as {code, result}. callJava is the Java end of that exchange. Whatever receives the
 * prompt text must pass it to callJava and return its string as the answer.
 */
package com.minerix.iot_hardware.base.app_h5;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Becomes the window property name and prefixes the script's error messages and logs. It is
     * also handed to each JsCallback.
     */
    private String injectedName;
    private String jsScript;
    /**
     * Keys look like name_S_N. Two methods with the same name and the same type codes share one
     * key, and the one scanned later replaces the earlier.
     */
    private HashMap<String, Method> methodMap;
    /**
     * Created on first use in buildResult, only when a result is not a simple value.
     */
    private Gson gson;

    /**
     * Any exception, including an empty name, is only logged. In that case jsScript stays null, so
     * getJsScript returns null.
     */
    public JsBridge(String injectedName, Class injectedClass) {
        try {
            if (TextUtils.isEmpty(injectedName)) {
                throw new Exception("injected name can not be null");
            }
            this.injectedName = injectedName;
            methodMap = new HashMap<>();
            Method[] methods = injectedClass.getDeclaredMethods();
            // Short identifiers used inside the generated script: the bridge object, the copied
            // argument list, the initial literal of the type list, and the type list itself.
            String funcName = "a";
            String paramName = "f";
            String funcQueue = "[]";
            String argsQueue = "e";
            StringBuilder jsMethods = new StringBuilder(256);
            // The bridge object's queue stores page functions by index. Its callback takes an
            // index, a keep flag and any further arguments, calls the stored function with those
            // arguments, and deletes the entry unless the flag is truthy.
            jsMethods.append("javascript:(function(b){")
                    .append("console.log(\"").append(this.injectedName).append(" initialization begin\");")
                    .append("var ").append(funcName).append("={")
                    .append("queue:[],")
                    .append("callback:function(){")
                    .append("var d=Array.prototype.slice.call(arguments,0);")
                    .append("var c=d.shift();")
                    .append("var e=d.shift();")
                    .append("this.queue[c].apply(this,d);")
                    .append("if(!e){")
                    .append("delete this.queue[c]")
                    .append("}")
                    .append("}")
                    .append("};");

            // all exported methods are chained onto the single dispatcher function below
            for (Method method : methods) {
                // The modifiers must equal exactly public plus static. A method that is also
                // final, synchronized or similar is skipped.
                if (method.getModifiers() == (Modifier.STATIC | Modifier.PUBLIC)) {
                    // A null key means the first parameter is not a WebView, and the method is not
                    // exported.
                    String keyName = buildMethodKey(method);
                    if (keyName != null) {
                        methodMap.put(keyName, method);
                        // Overloads emit the same property more than once. They all reach one JS
                        // function and are told apart only by their keys in methodMap.
                        jsMethods.append(String.format("%s.%s=", funcName, method.getName()));
                    }
                }
            }

            // The dispatcher gets the method name first, then records the typeof of each later
            // argument. A function argument is stored in the queue and replaced by its index, so
            // only a number crosses to Java. Example: with an empty queue, call('beep', 'x', fn)
            // sends method beep, types ['string','function'] and args ['x', 0]. Any reply code
            // other than 200 is thrown as a string.
            jsMethods.append("function(){")
                    .append("var ").append(paramName).append("=Array.prototype.slice.call(arguments,0);")
                    .append("if(").append(paramName).append(".length<1){")
                    .append("throw\"").append(this.injectedName).append(" call errorNoNetwork, message:miss method name\"")
                    .append("}")
                    .append("var ").append(argsQueue).append("=").append(funcQueue).append(";")
                    .append("for(var h=1;h<").append(paramName).append(".length;h++){")
                    .append("var c=").append(paramName).append("[h];")
                    .append("var j=typeof c;")
                    .append(argsQueue).append("[").append(argsQueue).append(".length]=j;")
                    .append("if(j==\"function\"){")
                    .append("var d=").append(funcName).append(".queue.length;")
                    .append(funcName).append(".queue[d]=c;")
                    .append(paramName).append("[h]=d")
                    .append("}")
                    .append("}")
                    .append("var g=JSON.parse(prompt(JSON.stringify({method:")
                    .append(paramName).append(".shift(),types:").append(argsQueue).append(",args:").append(paramName).append("})));")
                    .append("if(g.code!=200){")
                    .append("throw\"").append(this.injectedName).append(" call errorNoNetwork, code:\"+g.code+\", message:\"+g.result")
                    .append("}")
                    .append("return g.result")
                    .append("};");

            // Wraps every function property except callback so that the page can call
            // a.name(args). The wrapper prepends the property name and calls the dispatcher. The
            // object is then set on window under the injected name.
            jsMethods.append("Object.getOwnPropertyNames(").append(funcName).append(").forEach(function(d){")
                    .append("var c=").append(funcName).append("[d];")
                    .append("if(typeof c===\"function\"&&d!==\"callback\"){")
                    .append(funcName).append("[d]=function(){")
                    .append("return c.apply(").append(funcName).append(",[d].concat(Array.prototype.slice.call(arguments,0)))")
                    .append("}")
                    .append("}")
                    .append("});")
                    .append("b.").append(this.injectedName).append("=").append(funcName).append(";")
                    .append("console.log(\"").append(this.injectedName).append(" initialization end\")")
                    .append("})(window);");
            jsScript = jsMethods.toString();
        } catch (Exception e) {
            Log.e("JsCallJava", "init js errorNoNetwork:" + e.getMessage());
        }
    }

    /**
     * Mirrors the suffixes that callJava builds from JS types, so that both sides produce the same
     * key. Example: beep(WebView, String, int) becomes beep_S_N.
     */
    private String buildMethodKey(Method method) {
        String name = method.getName();
        Class[] types = method.getParameterTypes();
        int len = types.length;
        // A method with no parameters, or with a first parameter other than WebView, is not
        // exported.
        if (len < 1 || types[0] != WebView.class) {
            Log.w("JsCallJava", "method(" + name + ") must use webview to be first parameter, will be pass");
            return null;
        }
        for (int i = 1; i < len; i++) {
            Class cls = types[i];
            if (cls == String.class) {
                name += "_S";
            } else if (cls == Integer.TYPE || cls == Long.TYPE || cls == Float.TYPE || cls == Double.TYPE) {
                name += "_N";
            } else if (cls == Boolean.TYPE) {
                name += "_B";
            } else if (cls == JSONObject.class) {
                name += "_O";
            } else if (cls == JsCallback.class) {
                name += "_F";
            } else {
                name += "_P";
            }
        }
        return name;
    }

    public String getJsScript() {
        return jsScript;
    }

    /**
     * 通过反射调用java方法
     */
    public String callJava(WebView webView, String methodInfo) {
        // Expects the prompt text {method, types, args}. It rebuilds the buildMethodKey key from
        // the JS typeof strings to find the overload, fills the arguments and invokes the method.
        // Every outcome, including malformed JSON, is returned as a result string and never
        // thrown.
        if (!TextUtils.isEmpty(methodInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(methodInfo);
                String methodName = jsonObject.getString("method");
                JSONArray argTypes = jsonObject.getJSONArray("types");
                JSONArray argDatas = jsonObject.getJSONArray("args");
                int len = argTypes.length();
                // Slot 0 always holds the WebView, so JS argument i fills slot i+1, matching the
                // Java parameter positions.
                Object[] values = new Object[len + 1];
                values[0] = webView;
                String type;
                // Numeric arguments are converted only after the target Java type is known. Their
                // 1-based positions are packed here, one decimal digit each, which fits positions
                // 1 to 9.
                int number = 0;

                for (int i = 0; i < len; i++) {
                    type = argTypes.optString(i);
                    if ("string".equals(type)) {
                        methodName += "_S";
                        // A JSON null stays a Java null instead of the text "null".
                        values[i + 1] = argDatas.isNull(i) ? null : argDatas.getString(i);
                    } else if ("number".equals(type)) {
                        methodName += "_N";
                        // Example: numbers at JS indexes 0 and 2 give 1, then 1*10+3 = 13.
                        number = number * 10 + i + 1;
                    } else if ("boolean".equals(type)) {
                        methodName += "_B";
                        values[i + 1] = argDatas.getBoolean(i);
                    } else if ("object".equals(type)) {
                        methodName += "_O";
                        values[i + 1] = argDatas.isNull(i) ? null : argDatas.getJSONObject(i);
                    } else if ("function".equals(type)) {
                        methodName += "_F";
                        // The page sent the function's queue index, and JsCallback keeps it along
                        // with the WebView and the injected name.
                        values[i + 1] = new JsCallback(webView, injectedName, argDatas.getInt(i));
                    } else {
                        // Other types, such as undefined, add _P and leave their slot null.
                        methodName += "_P";
                    }
                }

                Method method = methodMap.get(methodName);
                if (method == null) {
                    // No key match, including a wrong argument count or wrong types, is reported
                    // with code 500 rather than thrown.
                    return buildResult(methodInfo, 500, "not found method(" + methodName + ") with valid parameters");
                }

                // 基本类型转型，js只有number一种数字类型，而java对应float,double,int,long等多种
                if (number > 0) {
                    Class[] methodTypes = method.getParameterTypes();
                    int pos;
                    while (number > 0) {
                        // Takes the last decimal digit, so 13 yields position 3 and then 1.
                        // methodTypes[pos] lines up with it because parameter 0 is the WebView.
                        pos = number - ((number / 10) * 10);
                        Class cls = methodTypes[pos];
                        if (cls == Integer.TYPE) {
                            values[pos] = argDatas.getInt(pos - 1);
                        } else if (cls == Long.TYPE) {
                            // A long is parsed from the value's text, so a fractional value throws
                            // and ends as a 500 reply.
                            values[pos] = Long.parseLong(argDatas.getString(pos - 1));
                        } else if (cls == Float.TYPE) {
                            values[pos] = (float) argDatas.getDouble(pos - 1);
                        } else {
                            values[pos] = argDatas.getDouble(pos - 1);
                        }
                        number /= 10;
                    }
                }

                // The receiver is null because only static methods are registered. An exception
                // thrown inside the method arrives wrapped, which is why the catch prefers the
                // cause's message.
                Object returnValue = method.invoke(null, values);
                return buildResult(methodInfo, 200, returnValue);
            } catch (Exception e) {
                String result;
                if (e.getCause() != null) {
                    result = "method execute errorNoNetwork:" + e.getCause().getMessage();
                } else {
                    result = "method execute errorNoNetwork:" + e.getMessage();
                }
                return buildResult(methodInfo, 500, result);
            }
        } else {
            return buildResult(methodInfo, 500, "call data empty");
        }
    }

    /**
     * The result must be text the page can JSON.parse. null stays literal, strings are quoted with
     * backslashes, quotes and control characters escaped, and boxed primitives and JSONObject print
     * as themselves.
     * Anything else goes through Gson.
     */
    private String buildResult(String call, int code, Object result) {
        String value;
        if (result == null) {
            value = "null";
        } else if (result instanceof String) {
            value = JSONObject.quote((String) result);
        } else if (result instanceof Integer || result instanceof Long || result instanceof Boolean || result instanceof Float || result instanceof Double || result instanceof JSONObject) {
            // These types print as their own JSON text, so they need no Gson.
            value = String.valueOf(result);
        } else {
            if (this.gson == null) {
                this.gson = new Gson();
            }
            value = this.gson.toJson(result);
        }
        // Example: code 200 with the string ok gives {"code": 200, "result": "ok"}, which the page
        // script reads as g.result.
        String json = String.format("{\"code\": %d, \"result\": %s}", code, value);
        Log.d("JsCallJava", injectedName + " call json: " + call + " result:" + json);
        return json;
    }
}
