/*
 * Connects an AMF client to a gateway URL, taken from the first argument or a built-in default,
 * then calls one remote operation and prints its result or an error message.
 */
package test;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ClientStatusException;

public class Test {
  public static void main(String[] args) {
    AMFConnection amfConnection = new AMFConnection();
    
    // connect
    try {
      amfConnection.connect(args.length > 0 ? args[0] : "http://10.1.1.19/version57/gamephp/plugins/amfphp/gateway.php");
    } catch(ClientStatusException cse) {
      System.out.println("Error while connecting");
      return;
    }
    
    // call remote service:
    try {
      // The operation is called with no arguments, and any exception it throws is reported below
      // with one generic message.
      Object response = amfConnection.call("StaffUI.StaffList");
      System.out.println(response);
    } catch(Exception e) {
      System.out.println("Error while calling remote method");
    }
  }
}
