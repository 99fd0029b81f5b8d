// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager.preferences;

/** A declared user preference: key, label, type and value. */
public class EvdeNorPreference {
    public enum Type { STRING, NUMBER, BOOLEAN }

    private String key;
    private String label;
    private Type type;
    private Object value;

    public String getKey() { return key; }
    public void setKey(String v) { key = v; }
    public String getLabel() { return label; }
    public void setLabel(String v) { label = v; }
    public Type getType() { return type; }
    public void setType(Type v) { type = v; }
    public Object getValue() { return value; }
    public void setValue(Object v) { value = v; }
}
