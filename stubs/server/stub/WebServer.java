// Stand-in for the web services and image host that the app calls (the .example hosts and the
// fixed address in clsWebService), which can't be reached here. The app reaches it through the
// JVM's HTTP proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
// Run: java stubs/server/stub/WebServer.java DATA_FOLDER PORT
//
// A POST to an .asmx address is a SOAP call: the reply holds the content of DATA_FOLDER/<method>
// as <method>Result, in a SOAP envelope of the request's version and namespace; a method with no
// file gets a SOAP fault. Any other request gets the file at the URL's path under DATA_FOLDER,
// or 404.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebServer {

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on 127.0.0.1:" + args[1]);
    }

    public static HttpServer start(final File data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if ("POST".equals(exchange.getRequestMethod()) && path.endsWith(".asmx")) {
                    soap(exchange, data);
                } else {
                    File file = new File(data, path);
                    if (file.isFile()) {
                        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                    } else {
                        send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
                    }
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void soap(HttpExchange exchange, File data) throws IOException {
        byte[] request = exchange.getRequestBody().readAllBytes();
        Element envelope;
        Element method;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
            method = firstElement(firstElement(envelope, "Body"), null);
        } catch (Exception e) {
            send(exchange, 400, "text/plain", ("Not a SOAP request: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String soapNs = envelope.getNamespaceURI();
        boolean soap12 = soapNs.startsWith("http://www.w3.org/2003/05/");
        String contentType = (soap12 ? "application/soap+xml" : "text/xml") + "; charset=utf-8";
        String name = method.getLocalName();
        File file = new File(data, name);
        String body;
        int status;
        if (file.isFile()) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            body = "<" + name + "Response xmlns=\"" + escape(method.getNamespaceURI()) + "\"><" + name + "Result>"
                    + escape(text) + "</" + name + "Result></" + name + "Response>";
            status = 200;
        } else {
            String reason = "No method " + name;
            body = soap12
                    ? "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason>"
                    + "<soap:Text xml:lang=\"en\">" + reason + "</soap:Text></soap:Reason></soap:Fault>"
                    : "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + reason + "</faultstring></soap:Fault>";
            status = 500;
        }
        String reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + soapNs
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
        send(exchange, status, contentType, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static Element firstElement(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("no element " + localName + " in " + parent.getLocalName());
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
