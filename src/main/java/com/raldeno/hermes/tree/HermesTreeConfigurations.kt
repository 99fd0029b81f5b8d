package com.raldeno.hermes.tree

/**
 * Contains all the configurations in order to customize the function of the Tree
 */
public object HermesTreeConfigurations {
    /**
     * Every time wanted to add a tag to the message it should be delimited with this value
     * With the way the tree works it will read from left to right matching patterns & delimiters
     */
    @JvmStatic
    public var tagDelimiter: String = "Θ"

    /**
     * Every time wanted to add a Headline to the message it should be delimited with this value
     * It is recommended that this value is not one of the other delimiters nor be used in any other string value
     */
    @JvmStatic
    public var headlineDelimiter: String = "⊕"

    /**
     * Every time wanted to add a DataType to the message it should be delimited with this value
     */
    @JvmStatic
    public var dataTypeDelimiter: String = "◊"
}
