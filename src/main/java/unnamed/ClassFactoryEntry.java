package unnamed;

/**
 * Stores the three constructor arguments unchanged and in order; none is checked for null.
 */
public final class ClassFactoryEntry
{
    public final Class interfaceClass;
    public final Class implementationClass;
    public final ComponentFactory factory;

    public ClassFactoryEntry(Class cls, Class cls2, ComponentFactory componentFactory)
    {
        this.interfaceClass = cls;
        this.implementationClass = cls2;
        this.factory = componentFactory;
    }
}
