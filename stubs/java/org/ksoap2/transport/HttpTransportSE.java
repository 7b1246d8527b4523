// Stand-in for ksoap2-android (not served by any registry reachable here): a small working
// replacement with only the members this app calls.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/** Posts a SOAP envelope to a URL over HttpURLConnection and reads the reply. */
public class HttpTransportSE {

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends envelope.bodyOut as the SOAP request and sets envelope.bodyIn to the text of the
     * result element. An HTTP error or a SOAP fault throws an IOException with its message.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = writeRequest(envelope).getBytes("UTF-8");
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            if (envelope.version >= SoapEnvelope.VER12) {
                con.setRequestProperty("Content-Type",
                        "application/soap+xml; charset=utf-8; action=\"" + soapAction + "\"");
            } else {
                con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            }
            con.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = con.getOutputStream()) {
                out.write(request);
            }
            int code = con.getResponseCode();
            InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            envelope.bodyIn = readResult(reply, code);
        } finally {
            con.disconnect();
        }
    }

    private static String writeRequest(SoapEnvelope envelope) {
        SoapObject method = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(envelope.envelopeNamespace()).append("\"><soap:Body>");
        xml.append('<').append(method.name).append(" xmlns=\"").append(escape(method.namespace)).append("\">");
        for (PropertyInfo property : method.properties) {
            String name = property.name;
            Object value = property.value;
            xml.append('<').append(name).append('>');
            if (value != null) {
                xml.append(escape(value.toString()));
            }
            xml.append("</").append(name).append('>');
        }
        xml.append("</").append(method.name).append("></soap:Body></soap:Envelope>");
        return xml.toString();
    }

    private static SoapPrimitive readResult(byte[] reply, int code) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply)).getDocumentElement();
            body = firstChild(root, "Body");
        } catch (Exception e) {
            throw new IOException("HTTP " + code + ": not a SOAP reply", e);
        }
        Element response = body == null ? null : firstChild(body, null);
        if (response == null) {
            throw new IOException("HTTP " + code + ": empty SOAP body");
        }
        if ("Fault".equals(response.getLocalName())) {
            Element reason = firstChild(response, "faultstring");
            if (reason == null) {
                reason = firstChild(response, "Reason");
            }
            // A SOAP fault is thrown from call as a plain IOException holding the fault text; in
            // ksoap2 a fault surfaces as a SoapFault, an IOException subclass that keeps the
            // fault's fields.
            throw new IOException("SOAP fault: " + (reason == null ? response : reason).getTextContent().trim());
        }
        if (code >= 400) {
            throw new IOException("HTTP " + code);
        }
        Element result = firstChild(response, null);
        // The result here is always a SoapPrimitive of the first result element's text, or null
        // when there is none; ksoap2 parses a structured result into a SoapObject instead.
        return result == null ? null : new SoapPrimitive(result.getTextContent());
    }

    /** The first child element with that local name, or the first child element if name is null. */
    private static Element firstChild(Element parent, String localName) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE
                    && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
