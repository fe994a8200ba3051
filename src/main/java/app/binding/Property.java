package app.binding;

/**
 * A named, typed setter for one property of some target object. Subclasses fix the value type and
 * how a value is applied.
 */
public abstract class Property {

    /**
     * Property name
     */
    private final String name;
    /**
     * Value type
     */
    private final Class valueType;

    public Property(Class valueType, String name) {
        this.name = name;
        this.valueType= valueType;
    }

    /**
     * Get the name from this property
     *
     * @return property name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the property value type.
     *
     * @return property value class
     */
    public Class<Object> getType() {
        return valueType;
    }

    public abstract Object convert(Object value);

    /**
     * Sets the property value on an object.
     *
     * @param object object where to change property value
     * @param value  new property value for the object
     */
    public abstract void setValue(Object object, Object value);
}
