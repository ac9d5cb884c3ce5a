/*
 * Runs a TCP client on an AsyncTask background thread. doInBackground connects to the
 * constructor's host and port, then reads messages framed as a 4-byte big-endian length followed
 * by that many body bytes. Each complete body goes through publishProgress to onProgressUpdate on
 * the UI thread, which decodes it as UTF-8 and forwards it to the handler only if it ends with
 * "}". Connect, error and close are reported to the handler as SocketEvent codes, so assignHandler
 * must be called before the task starts. SendDataToNetwork writes outgoing strings with the same
 * length-prefix framing.
 */
package com.renronex.imrich.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renronex.imrich.data.SocketEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Keeps one TCP connection open and reads length-prefixed messages.
 */
public class SocketTask extends  AsyncTask<Void, byte[], Boolean>{

private Handler handler;
private final String TAG = "SocketTask";

public Socket nsocket=null; //Network Socket
public Boolean isConnected = false;
InputStream nis; //Network Input Stream
OutputStream nos; //Network Output Stream
private String _host;
private int _port;
public SocketTask(String host,int port){
	_host = host;
	_port = port;
}

public void assignHandler(Handler _handler){
	handler = _handler;
}

/**
 * Fills buf over as many reads as needed; returns -1 only when the stream ends before any byte,
 * otherwise the count read, which is short only if the stream ended partway.
 */
private int readHeader(InputStream in, byte[] buf) throws IOException {
	int total = 0;
	while (total < buf.length) {
		int n = in.read(buf, total, buf.length - total);
		if (n == -1) {
			return total == 0 ? -1 : total;
		}
		total += n;
	}
	return total;
}

@Override
protected void onPreExecute() {
    Log.i(TAG, "onPreExecute");

}

@Override
protected synchronized Boolean doInBackground(Void... params) { //This runs on a different thread

	boolean result = false;
	try {
	    Log.i(TAG, "doInBackground: Creating socket");
	    SocketAddress sockaddr = new InetSocketAddress(_host, _port);
	    nsocket = new Socket();
	    // A timeout or refusal throws an IOException, which the catch below reports as a network
	    // error.
	    nsocket.connect(sockaddr, 10*1000); //10 second timeout
		isConnected = true;
		handler.sendMessage(Message.obtain(handler, SocketEvent.SOCKET_EVENT_CONNECT, null));
	    if (nsocket.isConnected()) {
	    	 nis=nsocket.getInputStream();
			 nos=nsocket.getOutputStream();
	    	// each message is a 4-byte length header followed by the body
	    	final byte[] headBuffer = new byte[4];
	    	int read;
	    	read = readHeader(nis, headBuffer);
	    	
    	  while (read != -1) { //read() will blocks here until any data is available in the stream. 
	    		  
	    		  // If the stream ended after, say, 2 header bytes, tempdata holds only those and
	    		  // readInt throws EOFException, reported as a network error.
	    		  byte[] tempdata = new byte[read];
	    		  System.arraycopy(headBuffer, 0, tempdata, 0, read);

	    		  
	    		 ByteArrayInputStream bais=new ByteArrayInputStream(tempdata);
	    		 DataInputStream dis=new DataInputStream(bais);
	    		 
	    		  // DataInputStream reads big-endian, so the bytes 00 00 01 00 give a length of
	    		  // 256.
	    		  int j = dis.readInt();
	    		  if (j < 0) {
	    			  throw new IOException("invalid message length: " + j);
	    		  }
	    		  // the body grows with the bytes actually received
	    		  ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(Math.min(j, 8192));
	    		  byte[] chunk = new byte[8192];
	    		  int got = 0;
	    		  while (got < j) {
	    			  int n = nis.read(chunk, 0, Math.min(chunk.length, j - got));
	    			  if (n == -1) {
	    				  // An end of stream mid-body leaves got below j; the partial body is
	    				  // dropped and the next readHeader returns -1, which ends the loop.
	    				  break;
	    			  }
	    			  bodyStream.write(chunk, 0, n);
	    			  got += n;
	    		  }
	    		  if(got >= j){
	    			  publishProgress(bodyStream.toByteArray());
	    		  }else{
	    			  System.out.println("publishProgress(bodyBuffer);");
	    		  }
	    		  read = readHeader(nis, headBuffer);

    	  }
    	  
    	}
	           
	} catch (IOException e) {
	    e.printStackTrace();
	    // true marks an error for the log in onPostExecute.
	    result = true; 
		handler.sendMessage(Message.obtain(handler, SocketEvent.SOCKET_EVENT_NETE_RROR, null));
	}  catch (Exception e) {
	    e.printStackTrace();
		handler.sendMessage(Message.obtain(handler, SocketEvent.SOCKET_EVENT_NETE_RROR, null));
	    result = true; 
	} finally {
		try {
			// Closing the socket also closes nis and nos, so later sends only print a stack trace.
			if (nsocket != null) nsocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
  return result; 
}

public void SendDataToNetwork(String cmd) { //You run this from the main thread.
    try {
      // Before doInBackground creates the socket, nsocket is null and the resulting exception is
      // caught below, so nothing is sent.
      if (nsocket.isConnected()) {
    	final DataOutputStream clientSocketDataOutputStream = new DataOutputStream (nsocket.getOutputStream());
		byte [] b = cmd.getBytes();
		// The prefix counts encoded bytes, not characters; "é" in UTF-8 gives a length of 2.
		clientSocketDataOutputStream.writeInt(b.length);
		clientSocketDataOutputStream.write(b);
		clientSocketDataOutputStream.flush();

      } 
    } catch (Exception e) { 
        e.printStackTrace();
        
    }
}

@Override
protected void onProgressUpdate(byte[]... values) {
	if (values.length > 0) {
	  try{
    	  // trim removes surrounding whitespace, so a trailing newline does not fail the check
    	  // below.
    	  String message = new String(values[0], "UTF-8").trim();
    	  // endcode equals the length only when the text ends with "}"; a body cut off mid-object
    	  // is only logged.
    	  int endcode = message.lastIndexOf("}") + 1;
    	 
    	  if(endcode != message.length() ){
    		  Log.e(TAG, message);
    	  }else{
    		  handler.sendMessage(Message.obtain(handler, SocketEvent.SOCKET_EVENT_REVC, message));
    		  
    		 
    	  }

        
	  }catch(UnsupportedEncodingException e){
		  e.printStackTrace();
	      
	  }	      
	}
}

@Override
protected void onCancelled() {
    Log.i(TAG, "Cancelled.");
    try {
		 // If the task is cancelled before connecting, these fields are null and the exception is
		 // caught below.
		 nis.close();
		 nos.close();
	     nsocket.close(); 
	} catch (IOException e) {
		 e.printStackTrace();
	} catch (Exception e) {
		e.printStackTrace();
	}
    
}

@Override
protected void onPostExecute(Boolean result) {
	if (result) {Log.i(TAG, "onPostExecute: Completed with an Error."); }
		    else {Log.i(TAG, "onPostExecute: Completed."); }
	isConnected = false;

	// CLOSE is sent after every finished run, including one that already sent an error event.
	handler.sendMessage(Message.obtain(handler, SocketEvent.SOCKET_EVENT_CLOSE, null));
}

}
