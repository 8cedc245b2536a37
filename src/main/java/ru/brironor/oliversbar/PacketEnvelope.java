package ru.brironor.oliversbar;

// Wrapper holding the header of an incoming packet
public class PacketEnvelope {
    final ProtocolContext context;
    /**
     * Created with the envelope and refilled by each parse.
     */
    public PacketHeader header;

    public PacketEnvelope(ProtocolContext context) {
        this.context = context;
        this.header = new PacketHeader(this.context);
    }

    // Parses the packet header and skips past it
    public int parse(byte[] data, int offset) {
        int result = -1;
        try {
            PacketReader reader = new PacketReader(this.context, data, offset);

            int headerSize = header.parse(data, offset);
            // If the header fails to parse, nothing is skipped and the method returns 0.
            if(headerSize != -1) {
                reader.skip(headerSize);
            }

            result = reader.position - offset;
        }
        catch(Exception ex) {
        }
        return result;
    }
}
