package com.branetor.util.xml;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Lookups never return null for a missing attribute or text; they fall back to "N/A" or zero
 * instead.
 */
public class CPTXMLUtils {

	/**
	 * Return the value of a named attribute
	 * 
	 * @param xml_node
	 *            xml node containing the desired attribute
	 * @param attribute_name
	 *            name of the desired attribute
	 * @return value of named attribute associated with input xml node
	 */
	public static String extractAttribute(Node xml_node, String attribute_name) {
		// Initialize the return value
		String attribute_value = "N/A";

		// Get the attributes
		NamedNodeMap attrs = xml_node.getAttributes();

		// Proceed if attributes found
		if (attrs != null) {
			// Get the named attribute node
			Node attr_node = attrs.getNamedItem(attribute_name);

			// Proceed if named item found
			if (attr_node != null) {
				// Reached only for nodes with an attribute map, such as elements; text nodes fall
				// through to "N/A".
				attribute_value = attr_node.getNodeValue();
			}
		}

		return attribute_value;
	}

	/**
	 * Return the value of a named attribute
	 * 
	 * @param xml_node
	 *            xml node containing the desired attribute
	 * @param attribute_name
	 *            name of the desired attribute
	 * @return double value of named attribute associated with input xml node
	 */
	public static double extractDoubleAttribute(Node xml_node,
			String attribute_name) {
		// Initialize the return values
		double attribute_value = 0.0D;

		// Get the attributes
		NamedNodeMap attrs = xml_node.getAttributes();

		// Proceed if attributes found
		if (attrs != null) {
			// Get the named attribute node
			Node attr_node = attrs.getNamedItem(attribute_name);

			// Proceed if named item found
			if (attr_node != null) {
				// Convert String to double
				try {
					// Surrounding whitespace is tolerated here, unlike the int variant.
					attribute_value = Double.parseDouble(attr_node
							.getNodeValue());
				} catch (NumberFormatException e) {
					// A malformed value gives 0.0, indistinguishable from a real zero.
					attribute_value = 0.0D;
				}
			}
		}

		return attribute_value;
	}

	/**
	 * Return the value of a named attribute
	 * 
	 * @param xml_node
	 *            xml node containing the desired attribute
	 * @param attribute_name
	 *            name of the desired attribute
	 * @return int value of named attribute associated with input xml node
	 */
	public static int extractIntAttribute(Node xml_node, String attribute_name) {
		// Initialize the return values
		int attribute_value = 0;

		// Get the attributes
		NamedNodeMap attrs = xml_node.getAttributes();

		// Proceed if attributes found
		if (attrs != null) {
			// Get the named attribute node
			Node attr_node = attrs.getNamedItem(attribute_name);

			// Proceed if named item found
			if (attr_node != null) {
				// Convert String to int
				try {
					// Whitespace or decimals fail, so " 7" and "12.0" both yield 0.
					attribute_value = Integer.parseInt(attr_node.getNodeValue());
				} catch (NumberFormatException e) {
					attribute_value = 0;
				}
			}
		}

		return attribute_value;
	}

	/**
	 * Return the value of the text associated with an xml tag
	 * 
	 * @param tag_node
	 *            generic xml tag
	 * @return string value associated with the tag
	 */
	public static String extractValue(Node tag_node) {
		// Initialize the return value
		String value = "N/A";

		// Read the first child only if the node has a child
		if (tag_node.hasChildNodes()) {
			// Only the first child is read; in "a<!--c-->b" only "a" is returned, and an element
			// first child gives null.
			Node text_child = tag_node.getFirstChild();
			value = text_child.getNodeValue();
		}
		return value;
	}

	/**
	 * Return a named child node from a parent node
	 * 
	 * @param parent_node
	 *            parent node being queried
	 * @param child_name
	 *            tag name being requested
	 * @return node with input tag name associated with input parent
	 */
	public static Node getNodeFromParent(Node parent_node, String child_name)
			throws SAXException {
		// Initialize the temporary named node
		Node child_node = null;
		boolean found = false;

		// Start at the first child of the parent node
		Node search_ptr = parent_node.getFirstChild();

		// Search for the desired name
		while ((found == false) && (search_ptr != null)) {
			// The name is compared exactly, prefix included; the first match wins and ends the
			// loop.
			if (search_ptr.getNodeName().equals(child_name)) {
				// Transfer pointer, raise flag
				found = true;
				child_node = search_ptr;
			}

			// Advance to the next sibling in the list
			search_ptr = search_ptr.getNextSibling();
		}

		// throw an exception if an expected tag is not found
		if (found == false) {
			// Absence throws rather than returning null, so callers must handle SAXException.
			throw new SAXException(child_name + " not found");
		}

		return child_node;
	}
}
