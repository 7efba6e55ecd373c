// Stand-in for NeoForge and Minecraft: loads the mod and plays its effects.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * {@code standin.Game [--dedicated]}: a client with an integrated server, or a dedicated server. A line {@code /command}
 * runs it as Dev (the console when dedicated); {@code wait S} plays S seconds and prints the last frame.
 */
public final class Game {

    private static final float FRAME = 0.05f;

    private static IMixinTransformer transformer;

    public static void main(String[] args) throws Exception {
        boolean dedicated = List.of(args).contains("--dedicated");
        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(dedicated ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
            String table = "";
            for (String line : Files.readAllLines(modRoot().resolve("META-INF/neoforge.mods.toml"))) {
                if (line.startsWith("[")) table = line.strip();
                else if (table.equals("[[mixins]]") && line.startsWith("config")) Mixins.addConfiguration(line.replaceAll(".*\"(.*)\"", "$1"));
            }
            var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = MixinServiceStandin.transformerFactory.createTransformer();
        }
        // Defines the game's and the mod's classes through the Mixin transformer, as Fabric's loader does
        ClassLoader loader = new ClassLoader(Game.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    var url = getParent().getResource(name.replace('.', '/') + ".class");
                    if (url == null || url.getProtocol().equals("jrt") || name.equals(MixinServiceStandin.class.getName())
                            || Stream.of("java.", "org.spongepowered.", "org.objectweb.", "com.google.").anyMatch(name::startsWith)) {
                        return super.loadClass(name, resolve);
                    }
                    try (InputStream in = url.openStream()) {
                        byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        Class.forName(Game.class.getName(), true, loader).getMethod("run", boolean.class).invoke(null, dedicated);
    }

    /** Where the mod's neoforge.mods.toml is. */
    private static Path modRoot() throws Exception {
        var toml = Game.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        return Path.of(Objects.requireNonNull(toml, "No neoforge.mods.toml").toURI()).getParent().getParent();
    }

    public static void run(boolean dedicated) throws Exception {
        FMLEnvironment.dist = dedicated ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        IEventBus modBus = BusBuilder.builder().build();
        loadMod(modBus);

        ServerPlayer dev = new ServerPlayer("Dev", new Vec3(0, 64, 0));
        Entity       pig = new Entity("Pig", new Vec3(4, 64, 4), 0.765);
        List<Entity> entities = List.of(dev, pig);
        // Permission level 4; a dedicated server runs commands with no entity, as the console.
        CommandSourceStack source = new CommandSourceStack(dedicated ? null : dev, dev.position, entities, 4);
        Map<ResourceLocation, LayeredDraw.Layer> layers = new LinkedHashMap<>();
        // Only these two vanilla layers exist and neither draws anything, where the game registers
        // many more.
        layers.put(ResourceLocation.fromNamespaceAndPath("minecraft", "hotbar"), (gg, delta) -> {});
        layers.put(ResourceLocation.fromNamespaceAndPath("minecraft", "crosshair"), (gg, delta) -> {});

        modBus.post(new RegisterPayloadHandlersEvent());
        if (!dedicated) {
            modBus.post(new RegisterGuiLayersEvent(layers));
            Minecraft.getInstance().level = new ClientLevel(entities);
        }
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        System.out.println(dedicated ? "Dedicated server started" : "Client started");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1).strip(), source);
                } catch (CommandSyntaxException e) {
                    System.out.println("Error: " + e.getMessage());
                }
            } else if (line.startsWith("wait ") && !dedicated) {
                // Each frame stands for a whole 0.05 s tick, so "wait 2" runs 2 / 0.05 = 40
                // frames; the game draws many frames per tick.
                int frames = Math.round(Float.parseFloat(line.substring(5)) / FRAME);
                for (int i = 1; i <= frames; i++) frame(dev, pig, layers, i == frames);
            }
        }
    }

    /** Constructs the @Mod classes and registers the @EventBusSubscriber classes of this dist, loading no others. */
    private static void loadMod(IEventBus modBus) throws Exception {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(modRoot())) {
            files = walk.filter(file -> file.toString().endsWith(".class")).toList();
        }
        String dist = FMLEnvironment.dist.name();
        for (Path file : files) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            for (AnnotationNode annotation : Objects.requireNonNullElse(node.visibleAnnotations, List.<AnnotationNode>of())) {
                if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;") && names(annotation, "dist", dist, true)) {
                    var constructor = load(node).getConstructors()[0];
                    // A one-parameter constructor is always given the mod bus; NeoForge can also
                    // inject the mod container or the dist.
                    constructor.newInstance(constructor.getParameterCount() == 1 ? new Object[] {modBus} : new Object[0]);
                } else if (annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;") && names(annotation, "value", dist, true)) {
                    (names(annotation, "bus", "MOD", false) ? modBus : NeoForge.EVENT_BUS).register(load(node));
                }
            }
        }
    }

    private static Class<?> load(ClassNode node) throws ClassNotFoundException {
        return Class.forName(node.name.replace('/', '.'), true, Game.class.getClassLoader());
    }

    /** Whether the enum constants given under the key include this one; {@code absent} when none are given. */
    private static boolean names(AnnotationNode annotation, String key, String constant, boolean absent) {
        int at = annotation.values == null ? -1 : annotation.values.indexOf(key);
        if (at < 0) return absent;
        Object given = annotation.values.get(at + 1);
        return (given instanceof List<?> list ? list : List.of(given)).stream().anyMatch(entry -> ((String[]) entry)[1].equals(constant));
    }

    /** One frame in the game's order. */
    private static void frame(Entity player, Entity pig, Map<ResourceLocation, LayeredDraw.Layer> layers, boolean print) {
        // Moves the pig 0.05 blocks along x each frame, one block per simulated second.
        pig.position = new Vec3(pig.position.x + FRAME, pig.position.y, pig.position.z);
        Input input = new Input();
        // Forward movement and jump are held every frame, so the mod's handlers see a player
        // trying to move.
        input.forwardImpulse = 1f;
        input.up             = true;
        NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(input));

        Minecraft mc = Minecraft.getInstance();
        Camera camera = new Camera();
        camera.setup(mc.level, player, false, false, 1f);
        double  fov  = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(mc.options.fov().get())).getFOV();
        boolean hand = !NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled();

        // A fixed 320 by 240 GUI, where the game's scales with the window.
        GuiGraphics gg = new GuiGraphics(320, 240);
        List<String> drawnLayers = new ArrayList<>();
        layers.forEach((name, layer) -> {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(name)).isCanceled()) return;
            drawnLayers.add(name.toString());
            layer.render(gg, mc.getTimer());
        });
        if (!print) return;
        // Only the last frame's pose, FOV, input, hand, layer names and draw calls are printed.
        System.out.printf("camera %s yaw %.1f pitch %.1f%nfov %.1f%nforward %s%nhand %s%nlayers %s%n",
                camera.getPosition(), camera.getYRot(), camera.getXRot(), fov,
                input.forwardImpulse > 0 ? "moving" : "blocked", hand ? "shown" : "hidden", String.join(" ", drawnLayers));
        gg.drawn.forEach(drawn -> System.out.println("  " + drawn));
    }
}
