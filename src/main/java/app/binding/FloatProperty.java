/*
 * Float-typed Property: setValue casts the incoming object to Float and hands it through
 * setFloatValue to the subclass's applyFloat.
 */
package app.binding;

public abstract class FloatProperty extends Property{

    public FloatProperty(String name) {
        super(Float.class, name);
    }

    public abstract void applyFloat(Object object, float value);

    @Override
    public void setValue(Object object, Object value) {
        setFloatValue(object, (Float) value);}

    public final void setFloatValue(Object object, Float value) {
        applyFloat(object,value);
    }
}
