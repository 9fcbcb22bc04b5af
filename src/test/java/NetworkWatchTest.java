import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** NetworkWatch on this machine alone (job 23): the build resolves the host's name through jdk.net.hosts.file */
class NetworkWatchTest
{
	static NetworkWatch watch;

	@BeforeAll
	static void resolveTheHostNameToThisMachine() throws Exception
	{
		String host = new String(Files.readAllBytes(Paths.get("/proc/sys/kernel/hostname"))).trim();
		Files.write(Paths.get(System.getProperty("jdk.net.hosts.file")), ("127.0.0.1 " + host + "\n").getBytes());
		watch = new NetworkWatch();
		assertEquals(InetAddress.getByName("127.0.0.255"), watch.myBroadcastAdr_);
	}

	/** Sends a packet of a peer of the group, from a socket of its own */
	static byte[] send(int type, long... keys) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream packet = new DataOutputStream(bytes);
		packet.writeUTF(DateEvent.VERSION);
		packet.writeUTF("DEFAULT");
		packet.writeInt(type);
		// Only a list packet carries a count. Each key is followed by an update time, which is
		// always 7 in this helper.
		if (type == NetworkWatch.LIST_EVT)
			packet.writeInt(keys.length);
		for (long key : keys)
		{
			packet.writeLong(key);
			packet.writeLong(7);
		}
		// Port 0 lets the system pick a free port for the peer.
		try (DatagramSocket peer = new DatagramSocket(0, InetAddress.getByName("127.0.0.1")))
		{
			peer.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), watch.myBroadcastAdr_, watch.myPort_));
		}
		return bytes.toByteArray();
	}

	@Test
	void aKeyThatItLacksIsAskedForAndTheAskIsToBeAnswered() throws Exception
	{
		send(NetworkWatch.LIST_EVT, 42);
		Agenda.waitUntil(() -> !watch.myEventToSendTab_.isEmpty());
		assertEquals(42L, watch.getFirstEventToSend().longValue());
		assertNull(watch.getFirstEventToSend());
	}

	@Test
	void aLongListOfAPeerIsReadWhole() throws Exception
	{
		Vector keys = new Vector(), updateTimes = new Vector();
		// The list holds keys 100 to 200, and the watch is given only the first hundred. So 200 is
		// the key to ask for, and finding it shows that a list longer than a hundred keys is read
		// to its end.
		long[] list = new long[101];
		for (int i = 0; i < list.length; i++)
		{
			list[i] = 100 + i;
			if (i < 100)		// the last key of the list is the one it lacks
			{
				keys.addElement(Long.valueOf(list[i]));
				updateTimes.addElement(Long.valueOf(7));
			}
		}
		watch.updateMyKeys(keys, updateTimes);
		send(NetworkWatch.LIST_EVT, list);
		Agenda.waitUntil(() -> !watch.myEventToSendTab_.isEmpty());
		assertEquals(200L, watch.getFirstEventToSend().longValue());
	}

	@Test
	void anEventOfAPeerIsKeptWhole() throws Exception
	{
		byte[] sent = send(NetworkWatch.ONE_EVT, 43);
		Agenda.waitUntil(() -> !watch.remoteEventTab_.isEmpty());
		// The received event is queued byte for byte as it was sent, and it is gone after one
		// read.
		assertArrayEquals(sent, watch.getFirstExternalEvent());
		assertNull(watch.getFirstExternalEvent());
	}
}
