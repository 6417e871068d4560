/*
 * Serializes an item made of ints, strings, a nested StringListData, a nested GeoPlaceList and a
 * flag. toBytes and fromBytes share one field order. Each nested object is stored as an int length
 * followed by its own toBytes output and is rebuilt with its own fromBytes. Only description,
 * detail, extra and enabled have getters.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;

public final class InfoItem implements ByteSerializable
{
	private int type = 0, sortOrder = 0, status = 0;
	private String title = "", code = "", url = "", imageUrl = "", description = "";
	private StringListData detail = new StringListData();
	private GeoPlaceList extra = new GeoPlaceList();
	private boolean enabled = false;

	@Override
	public final byte[] toBytes()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		try
		{
			dos.writeInt(this.type);
			dos.writeUTF(title);
			dos.writeInt(sortOrder);
			dos.writeInt(status);
			dos.writeUTF(this.code);
			dos.writeUTF(this.url);
			dos.writeUTF(this.imageUrl);
			dos.writeUTF(this.description);

			// The nested blobs carry a length prefix so the reader knows where detail ends and
			// extra begins.
			dos.writeInt(detail.toBytes().length);
			dos.write(detail.toBytes());

			dos.writeInt(extra.toBytes().length);
			dos.write(extra.toBytes());
			dos.writeBoolean(enabled);
			bos.close();
			dos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	public static final InfoItem fromBytes(final byte[] bytes)
	{
		InfoItem result = new InfoItem();
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		DataInputStream dis = new DataInputStream(bis);
		try
		{
			result.type = dis.readInt();
			result.title = dis.readUTF();
			result.sortOrder = dis.readInt();
			result.status = dis.readInt();
			result.code = dis.readUTF();
			result.url = dis.readUTF();
			result.imageUrl = dis.readUTF();
			result.description = dis.readUTF();
			// The detail block is required: a bad length here ends decoding in the outer catch,
			// leaving extra and enabled at their defaults.
			int count = dis.readInt();
			if (count < 0 || count > dis.available())
			{
				throw new EOFException();
			}
			byte[] temp = new byte[count];
			dis.read(temp);
			result.detail = StringListData.fromBytes(temp);

			// 后续字段可能不存在，读取失败时保留默认值
			try
			{
				count = dis.readInt();
				if (count < 0 || count > dis.available())
				{
					throw new EOFException();
				}
				temp = new byte[count];
				dis.read(temp);
				result.extra = GeoPlaceList.fromBytes(temp);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// This read has its own try, so enabled is still attempted when reading extra fails;
			// when the byte is absent the flag stays false.
			try
			{
				result.enabled = dis.readBoolean();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			bis.close();
			dis.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	public final String getDescription()
	{
		return description;
	}
	public final StringListData getDetail()
	{
		return detail;
	}
	public final GeoPlaceList getExtra()
	{
		return extra;
	}
	public final boolean isEnabled()
	{
		return enabled;
	}
}
