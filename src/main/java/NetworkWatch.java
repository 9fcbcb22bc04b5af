/*
 * Broadcasts and collects keyed, timestamped events over UDP between peers that share a version
 * string and group name, with a background thread receiving packets and the public methods letting
 * the rest of the program publish and poll. Each packet starts with the version, the group and a
 * message type, and packets whose version or group differ are ignored. A LIST_EVT announces the
 * local key/update-time pairs, a peer that lacks a key or holds an older time answers with
 * ASK_EVT, and the asked key is queued for the application to fetch through getFirstEventToSend.
 * Full ONE_EVT packets are kept whole in a FIFO read by getFirstExternalEvent. The send buffer and
 * all the tables are touched only under the object's lock.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

public class NetworkWatch implements Runnable {
	/**
	 * Bound to the broadcast address and port below, it is used both to send and to receive.
	 */
	DatagramSocket mySocket_;

	int myPort_ = 50000;

	InetAddress myBroadcastAdr_;

	ByteArrayOutputStream out_ = new ByteArrayOutputStream();

	/**
	 * Shared encoder over out_, which is reset before each message, so messages must not be built
	 * concurrently.
	 */
	DataOutputStream outBuf_ = new DataOutputStream(out_);

	byte[] outBuffer_ = new byte[10000];

	String myGroup_ = new String("DEFAULT");

	/**
	 * Parallel to remoteEventTab_: index i of both tables describes the same received event, so
	 * they must always be added to and removed from together.
	 */
	Vector remoteKeyTab_ = new Vector();

	Vector remoteEventTab_ = new Vector();

	/**
	 * Keys peers have asked for, in arrival order, waiting to be taken by getFirstEventToSend.
	 */
	Vector myEventToSendTab_ = new Vector();

	/**
	 * Parallel to myUpdateTimeTab_, so the time at index i belongs to the key at index i.
	 */
	Vector myEventKeyTab_ = new Vector();

	Vector myUpdateTimeTab_ = new Vector();

	static final int LIST_EVT = 0;

	static final int ASK_EVT = 1;

	static final int ONE_EVT = 2;

	String version_ = DateEvent.VERSION;

	/**
	 * Demo loop that publishes keys 1 and 2 with update times 10 and 20 every ten seconds until
	 * the process is killed.
	 */
	public static void main(String argv[]) {
		int end = 0;

		try {
			NetworkWatch watch = new NetworkWatch();
			Vector keys = new Vector();
			Vector updateTimes = new Vector();
			keys.addElement(new Long(1));
			updateTimes.addElement(new Long(10));
			keys.addElement(new Long(2));
			updateTimes.addElement(new Long(20));
			while (end == 0) {
				watch.updateMyKeys(keys, updateTimes);
				watch.sendAllMyKeys();
				Thread.sleep(10000);
			}
		}
		catch (Exception e) {
			System.out.println(e.toString());
		}
		return;
	}
 
	public NetworkWatch() {
		try {
      byte[] myAdr = InetAddress.getLocalHost().getAddress();
      // address bytes are signed, mask them to get the 0..255 octet values
      myBroadcastAdr_ = InetAddress.getByName(
                        (myAdr[0] & 0xff) + "." + (myAdr[1] & 0xff) + "." + (myAdr[2] & 0xff) + "." + "255");

 
			mySocket_ = new DatagramSocket(myPort_, myBroadcastAdr_);

			// The receiving thread starts only after the socket exists, since run reads from
			// mySocket_ at once; if anything above throws, no thread starts.
			Thread watcher = new Thread(this);
			watcher.start();
		}
		catch (Exception e) { System.out.println(e.toString()); }
	}

	/**
	 * Asks peers for one event; the only caller is processData, which holds the object's lock, so
	 * the shared out_ buffer is not overlapped with sendAllMyKeys.
	 */
	void askEvent(long key, long updateTime)
	{
		try {
			out_.reset();
			outBuf_.writeUTF(version_);
			outBuf_.writeUTF(myGroup_);
			outBuf_.writeInt(ASK_EVT);
			outBuf_.writeLong(key);
			outBuf_.writeLong(updateTime);
			outBuf_.flush();					
			DatagramPacket packetToSend = 
					new DatagramPacket(
					out_.toByteArray(), out_.size(), myBroadcastAdr_, myPort_);

			mySocket_.send(packetToSend);
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}
	}

	/**
	 * The message is the header, then the count, then one key and one update time per entry, e.g.
	 * two entries give 2, 1, 10, 2, 20.
	 */
	public synchronized void sendAllMyKeys() {
		try {
			out_.reset();
			outBuf_.writeUTF(version_);
			outBuf_.writeUTF(myGroup_);
			outBuf_.writeInt(LIST_EVT);
			outBuf_.writeInt(myEventKeyTab_.size());
			for (int i = 0; i < myEventKeyTab_.size(); i++)
			{
				outBuf_.writeLong(((Long) myEventKeyTab_.elementAt(i)).longValue());
				// The time table must be at least as long as the key table, because the loop is
				// bounded by the key count only.
				outBuf_.writeLong(((Long) myUpdateTimeTab_.elementAt(i)).longValue());
			}
			outBuf_.flush();
			DatagramPacket packetToSend = 
					new DatagramPacket(
					out_.toByteArray(), out_.size(), myBroadcastAdr_, myPort_);

			mySocket_.send(packetToSend);
		}
		catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * The vectors are kept by reference, so the caller's later changes to them show up in the next
	 * announcement.
	 */
	public synchronized void updateMyKeys(Vector eventKeys, Vector updateTime)
	{
		myEventKeyTab_ = eventKeys;
		myUpdateTimeTab_ = updateTime;
	}

	public synchronized byte[] getFirstExternalEvent()
	{
		// Returns the whole packet bytes, header included, oldest first, or null when nothing is
		// waiting.
		byte[] ret = remoteEventTab_.isEmpty() ? null : (byte[]) remoteEventTab_.firstElement();

		if (ret != null) {
			remoteEventTab_.removeElementAt(0);
			remoteKeyTab_.removeElementAt(0);
		}
		return ret;
	}

	public synchronized Long getFirstEventToSend()
	{
		Long ret = myEventToSendTab_.isEmpty() ? null : (Long) myEventToSendTab_.firstElement();

		if (ret != null) {
			myEventToSendTab_.removeElementAt(0);
		}
		return ret;
	}
  
	public void run() {
		try {
			byte[] inBuffer = new byte[65507];	// the largest UDP datagram, so that a long list of keys is read whole
			ByteArrayInputStream in = new ByteArrayInputStream(inBuffer);
			DataInputStream inBuf = new DataInputStream(in);
			DatagramPacket pack =
				new DatagramPacket(inBuffer, inBuffer.length);
 
			while (true) {
				// Rewinds the stream to the buffer start so each datagram is parsed from its first
				// byte.
				in.reset();
				mySocket_.receive(pack);
				processData(inBuf, pack);
			}
		}
		catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	synchronized void processData(DataInputStream data, DatagramPacket packet)
	{
		try {
			String vers = data.readUTF();

			if (vers.compareTo(version_) != 0) return;
			String group = data.readUTF();

			if (group.compareTo(myGroup_) != 0) return;
			int typeEvt = data.readInt();

			switch (typeEvt)
			{
				case ONE_EVT :
							Long key;
							key = new Long(data.readLong());
										// A key already held is removed first, so each key appears
										// once and its newest packet moves to the end of the
										// queue.
										int index = remoteKeyTab_.indexOf(key);
							if (index != -1) {
								remoteKeyTab_.removeElementAt(index);
								remoteEventTab_.removeElementAt(index);
							}
							// The packet buffer is reused by the next receive, so its bytes are
							// copied out here.
							byte[] d = new byte[packet.getLength()];
							System.arraycopy(packet.getData(), 0, d, 0, d.length);
							remoteKeyTab_.addElement(key);
							remoteEventTab_.addElement(d);
							break;
				case LIST_EVT :
							int nb = data.readInt();

							for (int i = 0; i < nb; i++)
							{
								key = new Long(data.readLong());
								Long updateTime = new Long(data.readLong());
								index = myEventKeyTab_.indexOf(key);

								// Asks when the key is unknown here or the peer's time is newer,
								// e.g. a received time of 25 for key 2 against a local 20.
								if ((index == -1) ||
										(updateTime.longValue() >
										((Long) myUpdateTimeTab_.elementAt(index)).longValue()))
								{
									askEvent(key.longValue(), updateTime.longValue());
								}
							}
							break;
				case ASK_EVT:
							key = new Long(data.readLong());
							myEventToSendTab_.addElement(key);
							break;
			}
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}
	}

}
