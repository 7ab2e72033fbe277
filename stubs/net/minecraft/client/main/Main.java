// Stand-in for Fabric Loader starting the Minecraft client: loads the mod, then plays the host's part for each typed line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

import com.mojang.brigadier.CommandDispatcher;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class Main {
    /** "target class.method@point" to the @Inject handlers registered there. */
    private static final Map<String, List<Method>> INJECTS = new HashMap<>();
    private static CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();

    /**
     * Minecraft's Main parses launch options and starts the game; this one instead reads actions
     * from standard input, one per line.
     */
    public static void main(String[] args) throws Exception {
        // The game logs at info; mvn -q would otherwise lower slf4j-simple's level to errors only.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split(" +");
            try {
                if (w[0].startsWith("/")) command(line.trim());
                else switch (w[0]) {
                    case "world" -> world(Long.parseLong(w[1]));
                    case "server" -> server();
                    case "tp" -> tp(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                    case "slime", "saved" -> slime(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]), w[0].equals("slime"));
                    case "render" -> render();
                    case "f3" -> f3();
                    case "" -> { }
                    default -> System.out.println("Unknown action: " + line);
                }
            } catch (RuntimeException e) {
                System.out.println("Cannot do '" + line + "': " + e);
            }
        }
    }

    /** What Fabric Loader does at start: reads fabric.mod.json, the lang file and the mixin configs, then runs the entrypoints. */
    public static void load() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        Enumeration<URL> mods = loader.getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            JsonObject mod = read(mods.nextElement().openStream()).getAsJsonObject();
            InputStream lang = loader.getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                read(lang).getAsJsonObject().entrySet().forEach(e -> Component.LANG.put(e.getKey(), e.getValue().getAsString()));
            }
            for (JsonElement name : array(mod, "mixins")) {
                JsonObject config = read(loader.getResourceAsStream(name.getAsString())).getAsJsonObject();
                for (String side : List.of("mixins", "client")) {
                    for (JsonElement mixin : array(config, side)) {
                        registerMixin(Class.forName(config.get("package").getAsString() + "." + mixin.getAsString()));
                    }
                }
            }
            // Fabric Loader runs the main entrypoints of all mods before any client entrypoint;
            // here each mod's main and client entrypoints run together, mod by mod.
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement main : array(entrypoints, "main")) {
                ((ModInitializer) create(main)).onInitialize();
            }
            for (JsonElement client : array(entrypoints, "client")) {
                ((ClientModInitializer) create(client)).onInitializeClient();
            }
        }
    }

    private static JsonElement read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** @Mixin is kept only in the class file, so its target is read from there; @Inject and @At are read by reflection. */
    @SuppressWarnings("unchecked")
    private static void registerMixin(Class<?> mixin) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<Type> targets = new ArrayList<>();
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            // values alternate names and values; "value" holds the target classes.
            if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                targets.addAll((List<Type>) annotation.values.get(annotation.values.indexOf("value") + 1));
            }
        }
        for (Method handler : mixin.getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            if (inject == null) continue;
            handler.setAccessible(true);
            for (Type target : targets) {
                for (String method : inject.method()) {
                    for (At at : inject.at()) {
                        INJECTS.computeIfAbsent(target.getClassName() + "." + method + "@" + at.value(), k -> new ArrayList<>()).add(handler);
                    }
                }
            }
        }
    }

    public static void world(long seed) {
        open(new IntegratedServer(new ServerLevel(seed)));
    }

    public static void server() {
        open(null);
    }

    /** Joins a world with the player at 0 64 0: a new client level and command dispatcher, then the join event. */
    private static void open(IntegratedServer server) {
        Minecraft mc = Minecraft.getInstance();
        BlockPos spawn = new BlockPos(0, 64, 0);
        mc.singleplayerServer = server;
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(spawn);
        if (server != null) server.overworld().players().add(new ServerPlayer(spawn));
        dispatcher = new CommandDispatcher<>();
        for (var callback : ClientCommandRegistrationCallback.EVENT.handlers()) {
            callback.register(dispatcher, new CommandBuildContext());
        }
        for (var callback : ClientPlayConnectionEvents.JOIN.handlers()) {
            callback.onPlayReady(new ClientPacketListener(), new PacketSender() { }, mc);
        }
    }

    /** A chat command typed by the player, with its leading slash. */
    public static void command(String typed) {
        try {
            dispatcher.execute(typed.substring(1), new FabricClientCommandSource() { });
        } catch (IllegalArgumentException e) {
            System.out.println("[CHAT] " + e.getMessage());
        }
    }

    public static void tp(int x, int y, int z) {
        Minecraft mc = Minecraft.getInstance();
        BlockPos pos = new BlockPos(x, y, z);
        mc.player.setPos(pos);
        if (mc.singleplayerServer != null) mc.singleplayerServer.overworld().players().forEach(p -> p.setPos(pos));
        // The tick event fires once per move here; the game fires it on every client tick, twenty
        // times a second.
        for (var callback : ClientTickEvents.END_CLIENT_TICK.handlers()) {
            callback.onEndTick(mc);
        }
    }

    /** A slime that spawns, or loads with its saved chunk, in a block with that light. */
    public static void slime(int x, int y, int z, int light, boolean fresh) throws ReflectiveOperationException {
        BlockPos pos = new BlockPos(x, y, z);
        ServerLevel level = Minecraft.getInstance().singleplayerServer.overworld();
        level.setLight(pos, light);
        addEntity(new Entity(EntityType.SLIME, pos), level, fresh);
    }

    /** A fresh entity goes through ServerLevel.addFreshEntity, whose HEAD handlers run first; both then load. */
    public static void addEntity(Entity entity, ServerLevel level, boolean fresh) throws ReflectiveOperationException {
        if (fresh) inject(ServerLevel.class.getName() + ".addFreshEntity@HEAD", entity, new CallbackInfoReturnable<Boolean>("addFreshEntity", false));
        for (var callback : ServerEntityEvents.ENTITY_LOAD.handlers()) {
            callback.onLoad(entity, level);
        }
    }

    private static void inject(String point, Object... args) throws ReflectiveOperationException {
        for (Method handler : INJECTS.getOrDefault(point, List.of())) {
            // Each call builds a fresh instance of the mixin class, whereas Mixin merges the
            // handler into the target class so it runs on the target's own instance.
            handler.invoke(handler.getDeclaringClass().getDeclaredConstructor().newInstance(), args);
        }
    }

    /** One frame, seen from the player's eyes; returns what was drawn. */
    public static VertexConsumer render() {
        BlockPos feet = Minecraft.getInstance().player.blockPosition();
        // The eyes are always 1.62 above the corner of the feet's block; the game's camera follows
        // the interpolated eye position, which changes with pose and view mode.
        Camera camera = new Camera(new Vec3(feet.getX(), feet.getY() + 1.62, feet.getZ()));
        VertexConsumer drawn = new VertexConsumer();
        // Every render type gets this one recorder, where the game's buffer source keeps a buffer
        // per render type.
        WorldRenderContext context = new WorldRenderContext(camera, new PoseStack(), type -> drawn);
        for (var callback : WorldRenderEvents.AFTER_ENTITIES.handlers()) {
            callback.afterEntities(context);
        }
        List<String> colours = drawn.colours.stream().map(c -> String.format("#%08X", c)).toList();
        System.out.println("[RENDER] " + drawn.vertices.size() / 2 + " lines, colours " + colours);
        return drawn;
    }

    /** The F3 screen's left column, with the handlers injected at the RETURN of getLeftText() run on it. */
    public static List<String> f3() throws ReflectiveOperationException {
        List<String> lines = new DebugScreenOverlay(Minecraft.getInstance()).getLeftText();
        CallbackInfoReturnable<List<String>> cir = new CallbackInfoReturnable<>("getLeftText", true, lines);
        inject(DebugScreenOverlay.class.getName() + ".getLeftText@RETURN", cir);
        cir.getReturnValue().forEach(line -> System.out.println("[F3] " + line));
        return cir.getReturnValue();
    }
}
