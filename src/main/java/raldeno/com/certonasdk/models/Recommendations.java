/*
 * Maps the XML root element resonance to its item list, page id and tracking id. Simple XML treats
 * these annotated members as required by default, so a reply lacking one fails to parse.
 */
package raldeno.com.certonasdk.models;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="resonance")
public class Recommendations implements Serializable {

    @ElementList()
    public List<IndividualItem> items;

    @Element()
    public String pageid;

    @Element()
    public String trackingid;
}
