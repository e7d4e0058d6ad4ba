/*
 * Holds one value tagged by a type that is fixed at construction: empty, boolean, int, long,
 * string or byte array. Each accessor returns the value only when the tag matches and a fallback
 * otherwise. Each package-private set overload refuses a value of another type and returns false,
 * so the stored object always matches the tag.
 */
package com.vc.jnilib.data;

public class VariantData
{
    public enum Type
    {
        T_EMPTY (0),
        T_BOOL	(1),
        T_INT	(2),
        T_LONG	(3),
        T_UINT	(4),
        T_ULONG	(5),
        T_STRING(6),
        T_BIN	(7);
        private final int m_value;
        private Type(int value){m_value = value;}
        public int toInt(){return m_value;}
    }

    public final Type type;
    /**
     * Returns false for any non-boolean variant.
     */
    public boolean asBool() { return type == Type.T_BOOL? (boolean)m_value : false; }
    /**
     * Returns -1 for a non-int variant, so that result cannot be told apart from a stored -1
     * without checking type.
     */
    public int asInt() { return type == Type.T_INT? (int)m_value : -1; }
    public long asLong() { return type == Type.T_LONG? (long)m_value : -1; }
    public final String asString()
    {
        return type == Type.T_STRING? (String)m_value : null;
    }
    /**
     * Returns the stored array itself, not a copy.
     */
    public final byte[] asArray()
    { return type == Type.T_BIN? (byte[])m_value : null; }

    int getType_int() { return type.toInt(); }

    boolean set(boolean b)
    {
        if(type != Type.T_BOOL)
            return false;
        m_value = b;
        return true;
    }

    boolean set(int i)
    {
        if(type != Type.T_INT)
            return false;
        m_value = i;
        return true;
    }

    boolean set(long i)
    {
        if(type != Type.T_LONG)
            return false;
        m_value = i;
        return true;
    }

    boolean set(String s)
    {
        if(type != Type.T_STRING)
            return false;
        m_value = s;
        return true;
    }

    /**
     * Stores a copy, so later changes to the caller's array do not reach the variant; null stays
     * null.
     */
    boolean set(byte[] a)
    {
        if(type != Type.T_BIN)
            return false;
        m_value = a == null? null : a.clone();
        return true;
    }

    public VariantData()
    {
        type = Type.T_EMPTY;
        m_value = null;
    }

    public VariantData(boolean value)
    {
        type = Type.T_BOOL;
        m_value = value;
    }

    public VariantData(int value)
    {
        type = Type.T_INT;
        m_value = value;
    }

    public VariantData(long value)
    {
        type = Type.T_LONG;
        m_value = value;
    }

    public VariantData(String value)
    {
        type = Type.T_STRING;
        m_value = value;
    }

    /**
     * Stores a copy of the full array rather than the caller's array.
     */
    public VariantData(byte[] value, int length)
    {
        type = Type.T_BIN;
        m_value = value == null? null : value.clone();
    }

    // private variables
    private Object m_value;

    /**
     * Prints the tag name and then the value, or <null> when none is stored, for example "T_INT
     * 5".
     */
    @Override public String toString()
    {
        return type.toString() + " " + (m_value == null? "<null>" : m_value.toString());
    }
}
