/*
 * Maps one item element, whose id child element is parsed as an integer.
 */
package raldeno.com.certonasdk.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

@Order(elements = {"id"})
public class IndividualItem {

    @Element
    public int id;
}
