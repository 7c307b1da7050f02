// Stand-in for JNLua's LuaState, the Lua binding embedded in the Corona engine, which no registry
// serves. The Lua work is handed on to LuaJ; this class keeps JNLua's stack model: inside a Java
// function, indices 1..n are its Lua arguments, negative indices count from the top, and the count
// it returns takes that many values off the top as its results. Only the members that the plug-in,
// the engine stand-in and the tests call are here.
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuaState {
    public static final int REGISTRYINDEX = -10000;

    private final Globals globals = JsePlatform.standardGlobals();
    private final LuaTable registry = new LuaTable();
    private int lastRef = 0;
    // The stack of the Java function being run, or the base stack outside of any.
    private List<LuaValue> stack = new ArrayList<>();

    public LuaState() {
        // As in Corona, require "a.b" with no Lua file for it finds the Java class a.b.LuaLoader.
        LuaValue searchers = globals.get("package").get("searchers");
        searchers.set(searchers.length() + 1, new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                String name = args.checkjstring(1);
                try {
                    Class<?> loader = Class.forName(name + ".LuaLoader");
                    return toLua((JavaFunction) loader.getDeclaredConstructor().newInstance());
                } catch (ClassNotFoundException e) {
                    return valueOf("\n\tno class '" + name + ".LuaLoader'");
                } catch (ReflectiveOperationException e) {
                    throw new LuaError(e);
                }
            }
        });
    }

    // Runs a Java function with its arguments as a stack of its own and gives its results to Lua.
    private LuaValue toLua(final JavaFunction function) {
        return new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                List<LuaValue> caller = stack;
                stack = new ArrayList<>();
                for (int i = 1; i <= args.narg(); i++) {
                    stack.add(args.arg(i));
                }
                try {
                    int results = function.invoke(LuaState.this);
                    return varargsOf(stack.subList(stack.size() - results, stack.size()).toArray(new LuaValue[0]));
                } finally {
                    stack = caller;
                }
            }
        };
    }

    private LuaValue get(int index) {
        if (index == REGISTRYINDEX) {
            return registry;
        }
        int position = index > 0 ? index - 1 : stack.size() + index;
        return position >= 0 && position < stack.size() ? stack.get(position) : LuaValue.NONE;
    }

    private void push(LuaValue value) {
        stack.add(value);
    }

    private LuaValue pop() {
        return stack.remove(stack.size() - 1);
    }

    /**
     * Loads a chunk and pushes it as a function.
     */
    public void load(InputStream inputStream, String chunkname, String mode) throws IOException {
        push(globals.load(inputStream, chunkname, mode, globals));
    }

    /**
     * Calls the function below the nargs values on top, which it takes off, and pushes nresults
     * results.
     */
    public void call(int nargs, int nresults) {
        // A negative nresults pushes nothing here, whereas in JNLua MULTRET (-1) keeps every
        // result.
        LuaValue[] args = new LuaValue[nargs];
        for (int i = nargs - 1; i >= 0; i--) {
            args[i] = pop();
        }
        Varargs results = pop().invoke(args);
        for (int i = 1; i <= nresults; i++) {
            push(results.arg(i));
        }
    }

    public void pop(int count) {
        for (int i = 0; i < count; i++) {
            pop();
        }
    }

    public String toString(int index) {
        LuaValue value = get(index);
        return value.isstring() ? value.tojstring() : null;
    }

    public boolean isFunction(int index) {
        return get(index).isfunction();
    }

    public boolean isTable(int index) {
        return get(index).istable();
    }

    /**
     * Converts the value at index to a String (from a Lua string) or a Map of a table's fields,
     * and throws when it is not of that type.
     */
    public <T> T checkJavaObject(int index, Class<T> type) {
        // Only String and Map targets are converted, and a Lua number is not taken as a String;
        // JNLua converts to any type its converter supports.
        LuaValue value = get(index);
        if (type == String.class && value.type() == LuaValue.TSTRING) {
            return type.cast(value.tojstring());
        }
        if (type == Map.class && value.istable()) {
            return type.cast(toJava(value));
        }
        throw new LuaError("bad argument #" + index + " (" + type.getSimpleName() + " expected, got " + value.typename() + ")");
    }

    private static Object toJava(LuaValue value) {
        switch (value.type()) {
            case LuaValue.TBOOLEAN:
                return value.toboolean();
            case LuaValue.TNUMBER:
                return value.isinttype() ? (Object) value.toint() : (Object) value.todouble();
            case LuaValue.TTABLE:
                Map<String, Object> map = new HashMap<>();
                for (Varargs entry = value.next(LuaValue.NIL); !entry.arg1().isnil(); entry = value.next(entry.arg1())) {
                    map.put(entry.arg1().tojstring(), toJava(entry.arg(2)));
                }
                return map;
            default:
                return value.tojstring();
        }
    }

    public void pushString(String value) {
        push(LuaValue.valueOf(value));
    }

    public void pushBoolean(boolean value) {
        push(LuaValue.valueOf(value));
    }

    public void pushValue(int index) {
        push(get(index));
    }

    public void newTable() {
        push(new LuaTable());
    }

    /**
     * Pushes the field key of the table at index.
     */
    public void getField(int index, String key) {
        push(get(index).get(key));
    }

    /**
     * Takes the value on top off the stack and stores it as field key of the table at index.
     */
    public void setField(int index, String key) {
        LuaValue table = get(index);
        table.set(key, pop());
    }

    /**
     * Takes the value on top off the stack, stores it in the table at index and returns its key.
     */
    public int ref(int index) {
        // One counter is shared by every table, freed keys are never reused, and a nil value is
        // stored too. Lua's luaL_ref reuses keys freed by unref and returns LUA_REFNIL for nil.
        LuaValue table = get(index);
        table.set(++lastRef, pop());
        return lastRef;
    }

    public void unref(int index, int reference) {
        get(index).set(reference, LuaValue.NIL);
    }

    public void rawGet(int index, int key) {
        push(get(index).rawget(key));
    }

    /**
     * Registers the functions in the module's table (package.loaded[moduleName], made if there is
     * none) and leaves that table on the stack.
     */
    public void register(String moduleName, NamedJavaFunction[] namedJavaFunctions) {
        LuaValue loaded = globals.get("package").get("loaded");
        LuaValue module = loaded.get(moduleName);
        if (!module.istable()) {
            module = new LuaTable();
            loaded.set(moduleName, module);
        }
        for (NamedJavaFunction function : namedJavaFunctions) {
            module.set(function.getName(), toLua(function));
        }
        push(module);
    }
}
