// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.model;

public class Attribute {
    private final String name;
    private final Object value;
    private final DataTypes dataType;

    public Attribute(String name, Object value, DataTypes dataType) {
        this.name = name;
        this.value = value;
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public DataTypes getDataType() {
        return dataType;
    }

    @Override
    public String toString() {
        return "Attribute(name=" + name + ", value=" + value + ", dataType=" + dataType + ")";
    }
}
