/*
 * Frames packets and sends each one to a shared output stream in a single write, counting the
 * bytes sent.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PacketSender
{
	private DataOutputStream output;

	public PacketSender(OutputStream stream)
	{
		this.output = new DataOutputStream(stream);
	}

	public final void close() throws IOException
	{
		if (this.output != null)
		{
			this.output.close();
		}

	}

	final void writePacket(PacketWriter packet, int type) throws IOException
	{
		try
		{
			byte[] payload = packet.toByteArray();
			// Locking on the stream keeps frames from concurrent callers from interleaving.
			synchronized (this.output)
			{
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				DataOutputStream data = new DataOutputStream(buffer);
				data.write(ProtocolConstants.magic, 0, 4);
				if (payload != null)
				{
					data.writeInt(payload.length);
				}
				else
				{
					data.writeInt(0);
				}

				data.writeShort(type);
				if (payload != null)
				{
					data.write(payload, 0, payload.length);
				}

				data.flush();
				buffer.flush();
				byte[] bytes = buffer.toByteArray();
				data.close();
				buffer.close();
				this.output.write(bytes, 0, bytes.length);
				this.output.flush();
				// ServerConnection.bytesTransferred grows by the whole frame size, header included.
				ServerConnection.bytesTransferred += bytes.length;
			}

		}
		catch (Throwable error)
		{
			// Any failure is rethrown as it is, so an IOException reaches the caller's handler.
			throw PacketSender.<RuntimeException>sneakyThrow(error);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
