// Stand-in for the launcher's Mixin service and property blackboard, as Fabric's loader has them.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

/** Reads classes from the class path, hands the transformer factory to the game, keeps properties in a map. */
public class MixinServiceStandin extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {

    private record Key(String name) implements IPropertyKey {}

    static IMixinTransformerFactory transformerFactory;

    private final ClassLoader loader = MixinServiceStandin.class.getClassLoader();
    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    @Override public String getName()                              { return "Scripted Vision stand-in"; }
    @Override public boolean isValid()                             { return true; }
    @Override public IClassProvider getClassProvider()             { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider()  { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker()               { return null; }
    @Override public IMixinAuditTrail getAuditTrail()              { return null; }
    /**
     * Returns no agents, whereas Fabric's service lists Mixin's default platform agent.
     */
    @Override public Collection<String> getPlatformAgents()        { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer()        { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name)  { return loader.getResourceAsStream(name); }
    @Override protected ILogger createLogger(String name)          { return new LoggerAdapterConsole(name); }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
        super.offer(internal);
    }

    @Override public URL[] getClassPath()                                       { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name.replace('/', '.'), initialize, loader);
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    /**
     * Reads the class file straight from the class loader and ignores runTransformers, whereas
     * Fabric's service fetches the bytes through its launcher and transforms them when that flag
     * is set.
     */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    @Override public IPropertyKey resolveKey(String name)            { return new Key(name); }
    @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    @Override public <T> T getProperty(IPropertyKey key)              { return getProperty(key, null); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) properties.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
}
