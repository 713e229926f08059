package com.mt.genx.remote;

import com.selvetra.smartlabel.editor.SmartProperties;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;

/**
 * This class is the generic representation of a scale.
 */

public class Scale implements Serializable {
	/**
	 * Discovery responses are deserialized Scale objects, so this value must match the one on the
	 * responding side; a mismatch makes every response fail to parse, and it is skipped.
	 */
	static final long serialVersionUID = -3310913696428725947L;
   // The multicast socket number to send the multicast request on
   public static final int DISCOVERY_MULTICAST_SOCKET_NUMBER = 4446;
  
   /**
    * Default group only; findScales uses the UC_DISCOVERY_GROUP property when it is set.
    */
   public static final String DISCOVERY_MULTICAST_GROUP_NUMBER = "239.0.0.1";
   //The string for a discovery request
   public static final String DISCOVERY_STRING = "ID Please!";
  
   // The maximum size of a scale discovery request.
   public static final int DISCOVERY_MAX_REQUEST_SIZE = 256;
   
   // The maximum size of a scale discovery response.  Scale discovery responses that are too large will
   // cause the response to be lost
   public static final int DISCOVERY_MAX_RESPONSE_SIZE = 512;
   
   // How long to wait for responses to a discovery request
   private static final int DISCOVERY_TIMEOUT = 30000;
   
   // How long to wait for discovery responses b/w packets
   private static final int DISCOVERY_INACTIVE = 3000;
 
   /**
    * These fields are what a discovery response carries. A field whose type is not accepted by
    * isScaleInfoClass would make every response be rejected.
    */
   private InetAddress address;
   private String version;
   private String department = null;
   private String name;
   private boolean online = false;
   private String className;
   private String dataStoreDriver;
   private String connectString;
   
   /**
    * Describes the local host. Version, name and class come from system properties and are null
    * when those are unset.
    */
   public Scale() throws UnknownHostException {
      address = InetAddress.getLocalHost();
     version = System.getProperty("Scale.version");
      name = System.getProperty("Scale.name");
      className = System.getProperty("Scale.class");
      try {
		 online=true;
      } catch (NullPointerException npe) {
      } catch (Throwable t) {
         System.out.println(t);
      }
   }

    /**
     * The address must be non-null because the connect string is built from its host address.
     */
    public Scale(InetAddress address, String version, String name, String department) {
        this.address = address;
        this.version = version;
        this.name = name;
        this.department  = department;
        
        this.className = "com.mt.genx.remote.setup.rmi.RMISetupClient";
        this.connectString = "jdbc:sybase:Tds:" +  this.getAddress().getHostAddress() + ":2638?ServiceName=genxsetup";
        this.dataStoreDriver = "com.sybase.jdbc2.jdbc.SybDriver";
        online = true;
    }
   
   
   /**
    * This method is a synchronized static method for performing discovery from a client.
    * The function performs discovery by multicasting a discovery request.  For any responses,
    * it returns a concatenated list of available Scales.
    * 
    * @return Scale of available scales
    */
   public synchronized static Scale[] findScales() {
      // Create a list of scales available
     ArrayList scales = new ArrayList();
     
     // Multicast a discovery request over a known port
     try {
         byte[] buffer = DISCOVERY_STRING.getBytes();
         InetAddress group = InetAddress.getByName(SmartProperties.getProperty("UC_DISCOVERY_GROUP", DISCOVERY_MULTICAST_GROUP_NUMBER));
         DatagramSocket socket = new DatagramSocket();
         DatagramPacket packet = new DatagramPacket(buffer, buffer.length, group, DISCOVERY_MULTICAST_SOCKET_NUMBER);
         // The timeout applies to each receive. Three seconds with no packet throws
         // SocketTimeoutException, an IOException, which ends the loop early.
         socket.setSoTimeout(DISCOVERY_INACTIVE);
         Date start = new Date();
         socket.send(packet);
         // The 30 second limit is checked only between packets, so a call can last about 33
         // seconds.
         while (new Date().getTime() <= (start.getTime() + DISCOVERY_TIMEOUT)) {
            try {
               // Responses longer than this buffer are truncated, fail to deserialize and are
               // skipped.
               buffer = new byte[DISCOVERY_MAX_RESPONSE_SIZE];
               packet = new DatagramPacket(buffer, buffer.length);
               socket.receive(packet);
               // Null means this packet failed to parse. It is dropped and listening continues.
               Scale current = parseScaleInfo(packet.getData());
               if (current != null) {
            	   scales.add(current);
               }
            } catch (IOException ioe) {
            	System.out.println(ioe);
                break;
            }
         }
      } catch (Exception e) {
          System.out.println(e);
      }
      // Return the list of devices available
      return (Scale[]) scales.toArray(new Scale[scales.size()]);
   }
     
  
   public String getVersion() {
      return version;
   }
   
   public InetAddress getAddress() {
      return address;
   }
   
   public String getDepartment() {
       if (department != null) {
           return department;
       } else {
           // Stands in when no department was set.
           return ("UNKNOWN");
       }
   }
   
   public String getClassName() {
      return className;
   }

   public String getName() {
      return name;
   }

   public boolean isOnline() {
      return online;
   }


    public String getDataStoreDriver() {
        return dataStoreDriver;
    }

    public void setDataStoreDriver(String dataStoreDriver) {
        this.dataStoreDriver = dataStoreDriver;
    }

    public String getConnectString() {
        return connectString;
    }

    public void setConnectString(String connectString) {
        this.connectString = connectString;
    }


   /**
    * Only the classes allowed by isScaleInfoClass may be resolved. Any other class or proxy aborts
    * with InvalidClassException, and null is returned.
    */
   private static Scale parseScaleInfo(byte[] packet) {
       
       try {
            ByteArrayInputStream bais = new ByteArrayInputStream(packet);
            ObjectInputStream ois = new ObjectInputStream(bais) {
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isScaleInfoClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in scale discovery response");
                    }
                    return super.resolveClass(desc);
                }

                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("Unexpected proxy class in scale discovery response");
                }
            };
            Scale scale = (Scale)ois.readObject();
            ois.close();
    
            return scale;
       } catch (Exception e) {
          e.printStackTrace();
       }
       return null;

   }

   /**
    * Exact binary-name match, so byte[] is matched under its JVM name rather than "byte[]". Any
    * new field type in Scale must be listed here.
    */
   private static boolean isScaleInfoClass(String className) {
       return Scale.class.getName().equals(className)
               || InetAddress.class.getName().equals(className)
               || Inet4Address.class.getName().equals(className)
               || Inet6Address.class.getName().equals(className)
               || String.class.getName().equals(className)
               || byte[].class.getName().equals(className);
   }
}
