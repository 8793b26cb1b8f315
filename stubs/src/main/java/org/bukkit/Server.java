// Paper API stand-in
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public static Server loading;
    public static String loadingName;
    public final File folder;
    public final List<ShapedRecipe> recipes = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();

    public Server(File folder) { this.folder = folder; }

    public JavaPlugin load(File jar) throws Exception {
        var loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        loading = this;
        loadingName = description.get("name");
        var plugin = (JavaPlugin) loader.loadClass(description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public Server getPluginManager() { return this; }

    public Server getScheduler() { return this; }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void callEvent(Object... events) throws Exception {
        for (Object event : events)
            for (Listener listener : listeners)
                for (Method method : listener.getClass().getMethods())
                    if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
    }

    public void runTask(JavaPlugin plugin, Runnable task) { tasks.add(task); }

    public void tick() { for (int due = tasks.size(); due > 0; due--) tasks.remove(0).run(); }

    public void addRecipe(ShapedRecipe recipe) { recipes.add(recipe); }
}
