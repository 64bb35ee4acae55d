/*
 * Holds an interface class, an implementation class and a ComponentFactory paired with them, in
 * three final fields set once by the constructor.
 */
package unnamed;

public final class ClassFactoryEntry
{
    public final Class interfaceClass;
    public final Class implementationClass;
    public final ComponentFactory factory;

    public ClassFactoryEntry(Class interfaceClass, Class implementationClass, ComponentFactory factory)
    {
        this.interfaceClass = interfaceClass;
        this.implementationClass = implementationClass;
        this.factory = factory;
    }
}
