/*
 * Implements DER encoding and decoding for the OpenSSL::ASN1 Ruby module. Decoding reads a
 * tag-length header and recurses into constructed contents. It maps universal tags through the
 * UNIVERSAL name table to Ruby classes, and falls back to a generic ASN1Data holding raw bytes or
 * an element array. Encoding goes the other way: each object's to_der builds content bytes, tagged
 * applies implicit or explicit tagging, and encode writes the header. Object identifiers are
 * translated through two shared concurrent maps, seeded from the oids.txt resource at class load
 * and extended at run time by ObjectId.register.
 */
package org.jruby.ext.openssl;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.jcodings.specific.UTF8Encoding;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyInteger;
import org.jruby.RubyModule;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.RubyString;
import org.jruby.RubyTime;
import org.jruby.anno.JRubyMethod;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Arity;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.util.ByteList;

/**
 * Holds only static helpers and the Ruby-facing module functions; the nested classes keep their
 * per-object state as Ruby instance variables.
 */
public class ASN1 {
    /**
     * Indexed by universal tag number. A null slot means no Ruby class is defined for that tag, so
     * decode falls back to ASN1Data for it; indexes 16 and 17 are the two names created under
     * Constructive.
     */
    static final String[] UNIVERSAL = {
        null, "Boolean", "Integer", "BitString", "OctetString", "Null", "ObjectId", null, null, null,
        "Enumerated", null, "UTF8String", null, null, null, "Sequence", "Set", "NumericString", "PrintableString",
        "T61String", "VideotexString", "IA5String", "UTCTime", "GeneralizedTime", "GraphicString", "ISO64String",
        "GeneralString", "UniversalString", null, "BMPString"
    };
    /**
     * Indexed by the two tag-class bits of the identifier octet, so header()[0] and tagClassNumber
     * in tagged both index this array.
     */
    static final String[] TAG_CLASSES = {"UNIVERSAL", "APPLICATION", "CONTEXT_SPECIFIC", "PRIVATE"};

    /**
     * Maps a dotted OID to its {short name, long name} pair.
     */
    static final Map<String, String[]> OIDS = new ConcurrentHashMap<>();
    /**
     * Maps both short and long names back to the dotted OID; a later registration under the same
     * name replaces the earlier mapping.
     */
    static final Map<String, String> NAMES = new ConcurrentHashMap<>();

    static {
        // Each line of the resource is split on tabs into dotted OID, short name and long name. A
        // read failure aborts class initialisation, so the ASN1 class cannot be used without the
        // table.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ASN1.class.getResourceAsStream("oids.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.split("\t");
                addOid(fields[0], fields[1], fields[2]);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers both directions at once and removes nothing, so a name previously bound to another
     * OID is simply overwritten.
     */
    static void addOid(String oid, String sn, String ln) {
        OIDS.put(oid, new String[] {sn, ln});
        NAMES.put(ln, oid);
        NAMES.put(sn, oid);
    }

    static String oidOf(String name) {
        String oid = NAMES.get(name);
        return oid != null ? oid : name.matches("[0-2]\\.(0|[1-9][0-9]*)(\\.(0|[1-9][0-9]*))*") ? name : null;
    }

    /**
     * Returns the dotted OID itself when it is not in the table, so unknown identifiers still
     * yield printable text.
     */
    static String shortName(String oid) {
        String[] names = OIDS.get(oid);
        return names == null ? oid : names[0];
    }

    /**
     * Called once at load, after OpenSSLError is defined. Every UNIVERSAL class uses the allocator
     * of Primitive or Constructive, so its instances are ASN1Primitive or ASN1Constructive Java
     * objects and take their to_der from those classes. The value, tag, tag_class and tagging
     * accessors read and write the same instance variables that ASN1Data.get looks up.
     */
    public static void createASN1(Ruby runtime, RubyModule openssl) {
        ThreadContext context = runtime.getCurrentContext();
        RubyModule asn1 = openssl.defineModuleUnder("ASN1");
        RubyClass openSSLError = openssl.getClass("OpenSSLError");
        asn1.defineClassUnder("ASN1Error", openSSLError, openSSLError.getAllocator());
        asn1.defineAnnotatedMethods(ASN1.class);
        RubyClass data = asn1.defineClassUnder("ASN1Data", runtime.getObject(), ASN1Data::new);
        data.defineAnnotatedMethods(ASN1Data.class);
        for (String name : new String[] {"value", "tag", "tag_class"}) data.addReadWriteAttribute(context, name);
        RubyClass primitive = asn1.defineClassUnder("Primitive", data, ASN1Primitive::new);
        primitive.defineAnnotatedMethods(ASN1Primitive.class);
        primitive.addReadWriteAttribute(context, "tagging");
        RubyClass constructive = asn1.defineClassUnder("Constructive", data, ASN1Constructive::new);
        constructive.defineAnnotatedMethods(ASN1Constructive.class);
        constructive.addReadWriteAttribute(context, "tagging");
        for (int tag = 0; tag < UNIVERSAL.length; tag++) {
            if (UNIVERSAL[tag] == null) continue;
            // Tags 16 and 17 (Sequence, Set) hold element arrays; every other named tag holds a
            // single encoded value.
            RubyClass parent = tag == 16 || tag == 17 ? constructive : primitive;
            asn1.defineClassUnder(UNIVERSAL[tag], parent, parent.getAllocator());
        }
        // Only BitString carries @unused_bits, which ASN1Primitive writes as the leading content
        // byte.
        asn1.getClass("BitString").addReadWriteAttribute(context, "unused_bits");
        asn1.getClass("ObjectId").defineAnnotatedMethods(ObjectId.class);
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw newASN1Error(...) and
     * the compiler sees that the branch ends.
     */
    static RaiseException newASN1Error(Ruby runtime, String message) {
        return runtime.newRaiseException((RubyClass) runtime.getClassFromPath("OpenSSL::ASN1::ASN1Error"), message);
    }

    /**
     * Wraps the array without copying, so the caller must not modify the array afterwards.
     */
    static RubyString binary(Ruby runtime, byte[] bytes) {
        return RubyString.newStringNoCopy(runtime, bytes);
    }

    /**
     * Writes a non-negative value big-endian in 7-bit groups, setting the high bit on every byte
     * but the last. The first shift is the highest multiple of 7 below the bit length: for 200 (8
     * bits) it is 7, giving 0x81 and then 0x48. For 0 the loop is skipped and a single 0x00 is
     * written.
     */
    static void writeBase128(ByteArrayOutputStream out, BigInteger value) {
        for (int shift = (value.bitLength() - 1) / 7 * 7; shift > 0; shift -= 7) {
            out.write(value.shiftRight(shift).intValue() & 0x7f | 0x80);
        }
        out.write(value.intValue() & 0x7f);
    }

    /**
     * Builds a complete DER element. The identifier octet packs the tag class into bits 7-6 and
     * the constructed flag into bit 5. Tag numbers of 31 and above use the 0x1f escape followed by
     * base-128 digits, and content lengths of 128 or more use the long form.
     */
    static byte[] encode(int tagClass, boolean constructed, int tag, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int first = tagClass << 6 | (constructed ? 0x20 : 0);
        if (tag < 31) {
            out.write(first | tag);
        } else {
            out.write(first | 0x1f);
            writeBase128(out, BigInteger.valueOf(tag));
        }
        if (content.length < 0x80) {
            out.write(content.length);
        } else {
            // Counts the bytes needed for the length. 0x80 has 24 leading zeros, giving (39 - 24)
            // / 8 = 1 byte (81 80), while 0x100 has 23, giving 2 bytes (82 01 00).
            int bytes = (39 - Integer.numberOfLeadingZeros(content.length)) / 8;
            out.write(0x80 | bytes);
            // ByteArrayOutputStream.write keeps only the low eight bits, so each shift emits one
            // length byte, most significant first.
            for (int i = bytes - 1; i >= 0; i--) out.write(content.length >>> (8 * i));
        }
        out.write(content, 0, content.length);
        return out.toByteArray();
    }

    static byte[] oidContent(Ruby runtime, String name) {
        String oid = oidOf(name);
        if (oid == null) throw newASN1Error(runtime, "unknown OID " + name);
        String[] arcs = oid.split("\\.");
        if (arcs.length < 2 || (arcs[0].compareTo("2") < 0 && new BigInteger(arcs[1]).compareTo(BigInteger.valueOf(40)) >= 0)) {
            throw newASN1Error(runtime, "invalid OID " + name);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeBase128(out, new BigInteger(arcs[0]).multiply(BigInteger.valueOf(40)).add(new BigInteger(arcs[1])));
        for (int i = 2; i < arcs.length; i++) writeBase128(out, new BigInteger(arcs[i]));
        return out.toByteArray();
    }

    /**
     * Reverses oidContent: each subidentifier accumulates 7 bits at a time until a byte without
     * the high bit ends it. The first subidentifier is split back into two arcs, and anything 80
     * or above is assigned to arc 2. So 55 04 03 gives 85, hence 2.5, then .4 and .3.
     */
    static String oidString(Ruby runtime, byte[] content) {
        StringBuilder oid = new StringBuilder();
        BigInteger value = BigInteger.ZERO;
        for (int i = 0; i < content.length; i++) {
            value = value.shiftLeft(7).or(BigInteger.valueOf(content[i] & 0x7f));
            if ((content[i] & 0x80) != 0) continue;
            if (oid.length() == 0) {
                int first = value.compareTo(BigInteger.valueOf(80)) < 0 ? value.intValue() / 40 : 2;
                oid.append(first).append('.').append(value.subtract(BigInteger.valueOf(40 * first)));
            } else {
                oid.append('.').append(value);
            }
            value = BigInteger.ZERO;
        }
        // Checked after the loop so that empty content, or a final byte still carrying the
        // continuation bit, is rejected; either would leave an arc unfinished.
        if (content.length == 0 || (content[content.length - 1] & 0x80) != 0) throw newASN1Error(runtime, "invalid OBJECT IDENTIFIER");
        return oid.toString();
    }

    /**
     * Accepts raw DER as a String, or any object responding to to_der such as an ASN1Data or an
     * Attribute.
     */
    static byte[] derBytes(ThreadContext context, IRubyObject der) {
        IRubyObject string = der instanceof RubyString ? der : der.callMethod(context, "to_der");
        return string.convertToString().getBytes();
    }

    /** Reads the header at offset: {tag class, constructed (0 or 1), tag, header length, content length}. */
    static int[] header(Ruby runtime, byte[] der, int offset, int end) {
        // Every read is bounded by end, and the content length must fit in what remains, so
        // callers can slice content from offset + header length without further checks. Long-form
        // lengths may use one to four bytes; a four-byte value above Integer.MAX_VALUE turns
        // negative and is caught as too long.
        int pos = offset;
        if (pos >= end) throw newASN1Error(runtime, "too short");
        int first = der[pos++] & 0xff;
        int tag = first & 0x1f;
        if (tag == 0x1f) {
            tag = 0;
            do {
                if (pos >= end) throw newASN1Error(runtime, "too short");
                // Stops before a further shift by 7 could push the tag number past the int range.
                if (tag > 0xffffff) throw newASN1Error(runtime, "tag number too large");
                tag = tag << 7 | der[pos] & 0x7f;
            } while ((der[pos++] & 0x80) != 0);
        }
        if (pos >= end) throw newASN1Error(runtime, "too short");
        int length = der[pos++] & 0xff;
        if (length > 0x7f) {
            int bytes = length & 0x7f;
            // Zero length bytes is the indefinite form, which DER forbids.
            if (bytes == 0 || bytes > 4 || bytes > end - pos) throw newASN1Error(runtime, "invalid length");
            length = 0;
            for (int i = 0; i < bytes; i++) length = length << 8 | der[pos++] & 0xff;
        }
        if (length < 0 || length > end - pos) throw newASN1Error(runtime, "too long");
        return new int[] {first >> 6, first >> 5 & 1, tag, pos - offset, length};
    }

    /**
     * pos is a one-element cursor: on entry it points at the element's header, and on return it
     * points just past the element's content. This lets decode_all and the constructed branch walk
     * consecutive elements. Nested elements are decoded against the parent's end, so a child
     * cannot read past its enclosing content.
     */
    static IRubyObject decode(ThreadContext context, byte[] der, int[] pos, int end) {
        Ruby runtime = context.runtime;
        RubyModule asn1 = (RubyModule) runtime.getClassFromPath("OpenSSL::ASN1");
        int[] header = header(runtime, der, pos[0], end);
        int start = pos[0] + header[3];
        pos[0] = start + header[4];
        int tag = header[2];
        IRubyObject value = null;
        if (header[1] == 1) {
            RubyArray elements = runtime.newArray();
            for (int[] inner = {start}; inner[0] < pos[0]; ) elements.append(decode(context, der, inner, pos[0]));
            value = elements;
        }
        byte[] content = Arrays.copyOfRange(der, start, pos[0]);
        String name = header[0] == 0 && tag < UNIVERSAL.length ? UNIVERSAL[tag] : null;
        // Only universal tags that have a table name get a typed class, and only when the
        // constructed bit matches the type: Sequence and Set must be constructed, all others
        // primitive. Anything else, such as a context-specific tag or a constructed OctetString,
        // becomes a plain ASN1Data holding the tag and a tag-class symbol.
        if (name == null || (tag == 16 || tag == 17) != (header[1] == 1)) {
            return asn1.getClass("ASN1Data").newInstance(context, value != null ? value : binary(runtime, content),
                runtime.newFixnum(tag), runtime.newSymbol(TAG_CLASSES[header[0]]), Block.NULL_BLOCK);
        }
        IRubyObject object = asn1.getClass(name).newInstance(context, value != null ? value : decodeValue(runtime, tag, content), Block.NULL_BLOCK);
        // The leading content byte of a BIT STRING is the unused-bit count. decodeValue has
        // already run as an argument above and rejected empty content, so content[0] exists here.
        if (tag == 3) ((ASN1Data) object).setInstanceVariable("@unused_bits", runtime.newFixnum(content[0]));
        return object;
    }

    /**
     * Turns primitive universal content into a Ruby value. Tags without a case, including every
     * character string type other than UTF8String, come back as binary strings.
     */
    private static IRubyObject decodeValue(Ruby runtime, int tag, byte[] content) {
        switch (tag) {
        case 1:
            if (content.length != 1) throw newASN1Error(runtime, "invalid BOOLEAN");
            return runtime.newBoolean(content[0] != 0);
        case 2:
        case 10:
            if (content.length == 0) throw newASN1Error(runtime, "invalid INTEGER");
            // BigInteger reads the content as big-endian two's complement, so ff gives -1 and 00
            // ff gives 255.
            return BN.newBN(runtime, new BigInteger(content));
        case 3:
            if (content.length == 0) throw newASN1Error(runtime, "invalid BIT STRING");
            // Drops the unused-bit byte, which decode stores separately.
            return binary(runtime, Arrays.copyOfRange(content, 1, content.length));
        case 5:
            if (content.length != 0) throw newASN1Error(runtime, "invalid NULL");
            return runtime.getNil();
        case 6:
            return runtime.newString(shortName(oidString(runtime, content)));
        case 12:
            return RubyString.newString(runtime, new ByteList(content, UTF8Encoding.INSTANCE));
        case 23:
        case 24:
            String time = new String(content, StandardCharsets.US_ASCII);
            // UTCTime has a two-digit year: values below 50 are 20xx and the rest 19xx. So
            // "491231235959Z" falls in 2049 and "500101000000Z" in 1950.
            if (tag == 23) time = (time.compareTo("50") < 0 ? "20" : "19") + time;
            try {
                // The parse is strict and expects seconds and a trailing Z, so forms with
                // fractional seconds or an offset raise an ASN1Error.
                return RubyTime.newTime(runtime, new DateTime(timeFormat().parse(time).getTime(), DateTimeZone.UTC));
            } catch (ParseException e) {
                throw newASN1Error(runtime, "invalid time " + time);
            }
        default:
            return binary(runtime, content);
        }
    }

    /**
     * Creates a fresh formatter per call, since SimpleDateFormat instances are not safe to share
     * between threads. UTC and non-lenient parsing make decoding and encoding use the same fixed
     * form.
     */
    private static SimpleDateFormat timeFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return format;
    }

    private static int universalTag(RubyClass type) {
        for (RubyClass klass = type; klass != null; klass = klass.getSuperClass()) {
            String name = klass.getName();
            int tag = name.startsWith("OpenSSL::ASN1::") ? Arrays.asList(UNIVERSAL).indexOf(name.substring(15)) : -1;
            if (tag >= 0) return tag;
        }
        return -1;
    }

    /**
     * Backs module functions such as OpenSSL::ASN1::Integer(5): the arguments go unchanged to the
     * named class's initialize.
     */
    private static IRubyObject fact(IRubyObject self, String name, IRubyObject[] args) {
        Ruby runtime = self.getRuntime();
        RubyClass type = (RubyClass) runtime.getClassFromPath("OpenSSL::ASN1::" + name);
        return type.newInstance(runtime.getCurrentContext(), args, Block.NULL_BLOCK);
    }

    /**
     * Each factory below differs only in the class name it passes to fact.
     */
    @JRubyMethod(name = "Boolean", module = true, rest = true)
    public static IRubyObject fact_Boolean(IRubyObject self, IRubyObject[] args) {
        return fact(self, "Boolean", args);
    }

    @JRubyMethod(name = "Integer", module = true, rest = true)
    public static IRubyObject fact_Integer(IRubyObject self, IRubyObject[] args) {
        return fact(self, "Integer", args);
    }

    @JRubyMethod(name = "BitString", module = true, rest = true)
    public static IRubyObject fact_BitString(IRubyObject self, IRubyObject[] args) {
        return fact(self, "BitString", args);
    }

    @JRubyMethod(name = "OctetString", module = true, rest = true)
    public static IRubyObject fact_OctetString(IRubyObject self, IRubyObject[] args) {
        return fact(self, "OctetString", args);
    }

    @JRubyMethod(name = "Null", module = true, rest = true)
    public static IRubyObject fact_Null(IRubyObject self, IRubyObject[] args) {
        return fact(self, "Null", args);
    }

    @JRubyMethod(name = "ObjectId", module = true, rest = true)
    public static IRubyObject fact_ObjectId(IRubyObject self, IRubyObject[] args) {
        return fact(self, "ObjectId", args);
    }

    @JRubyMethod(name = "Enumerated", module = true, rest = true)
    public static IRubyObject fact_Enumerated(IRubyObject self, IRubyObject[] args) {
        return fact(self, "Enumerated", args);
    }

    @JRubyMethod(name = "UTF8String", module = true, rest = true)
    public static IRubyObject fact_UTF8String(IRubyObject self, IRubyObject[] args) {
        return fact(self, "UTF8String", args);
    }

    @JRubyMethod(name = "Sequence", module = true, rest = true)
    public static IRubyObject fact_Sequence(IRubyObject self, IRubyObject[] args) {
        return fact(self, "Sequence", args);
    }

    @JRubyMethod(name = "Set", module = true, rest = true)
    public static IRubyObject fact_Set(IRubyObject self, IRubyObject[] args) {
        return fact(self, "Set", args);
    }

    @JRubyMethod(name = "NumericString", module = true, rest = true)
    public static IRubyObject fact_NumericString(IRubyObject self, IRubyObject[] args) {
        return fact(self, "NumericString", args);
    }

    @JRubyMethod(name = "PrintableString", module = true, rest = true)
    public static IRubyObject fact_PrintableString(IRubyObject self, IRubyObject[] args) {
        return fact(self, "PrintableString", args);
    }

    @JRubyMethod(name = "T61String", module = true, rest = true)
    public static IRubyObject fact_T61String(IRubyObject self, IRubyObject[] args) {
        return fact(self, "T61String", args);
    }

    @JRubyMethod(name = "VideotexString", module = true, rest = true)
    public static IRubyObject fact_VideotexString(IRubyObject self, IRubyObject[] args) {
        return fact(self, "VideotexString", args);
    }

    @JRubyMethod(name = "IA5String", module = true, rest = true)
    public static IRubyObject fact_IA5String(IRubyObject self, IRubyObject[] args) {
        return fact(self, "IA5String", args);
    }

    @JRubyMethod(name = "UTCTime", module = true, rest = true)
    public static IRubyObject fact_UTCTime(IRubyObject self, IRubyObject[] args) {
        return fact(self, "UTCTime", args);
    }

    @JRubyMethod(name = "GeneralizedTime", module = true, rest = true)
    public static IRubyObject fact_GeneralizedTime(IRubyObject self, IRubyObject[] args) {
        return fact(self, "GeneralizedTime", args);
    }

    @JRubyMethod(name = "GraphicString", module = true, rest = true)
    public static IRubyObject fact_GraphicString(IRubyObject self, IRubyObject[] args) {
        return fact(self, "GraphicString", args);
    }

    @JRubyMethod(name = "ISO64String", module = true, rest = true)
    public static IRubyObject fact_ISO64String(IRubyObject self, IRubyObject[] args) {
        return fact(self, "ISO64String", args);
    }

    @JRubyMethod(name = "GeneralString", module = true, rest = true)
    public static IRubyObject fact_GeneralString(IRubyObject self, IRubyObject[] args) {
        return fact(self, "GeneralString", args);
    }

    @JRubyMethod(name = "UniversalString", module = true, rest = true)
    public static IRubyObject fact_UniversalString(IRubyObject self, IRubyObject[] args) {
        return fact(self, "UniversalString", args);
    }

    @JRubyMethod(name = "BMPString", module = true, rest = true)
    public static IRubyObject fact_BMPString(IRubyObject self, IRubyObject[] args) {
        return fact(self, "BMPString", args);
    }

    /**
     * Decodes exactly one element; any bytes left after it raise an error rather than being
     * ignored.
     */
    @JRubyMethod(name = "decode", module = true)
    public static IRubyObject decode(IRubyObject self, IRubyObject der) {
        ThreadContext context = self.getRuntime().getCurrentContext();
        byte[] bytes = derBytes(context, der);
        int[] pos = {0};
        IRubyObject result = decode(context, bytes, pos, bytes.length);
        if (pos[0] != bytes.length) throw newASN1Error(context.runtime, "extra data after the element");
        return result;
    }

    /**
     * Decodes consecutive top-level elements until the input is used up. Empty input gives an
     * empty array, and a truncated trailing element raises through header.
     */
    @JRubyMethod(name = "decode_all", module = true)
    public static IRubyObject decode_all(IRubyObject self, IRubyObject der) {
        ThreadContext context = self.getRuntime().getCurrentContext();
        byte[] bytes = derBytes(context, der);
        RubyArray result = context.runtime.newArray();
        for (int[] pos = {0}; pos[0] < bytes.length; ) result.append(decode(context, bytes, pos, bytes.length));
        return result;
    }

    /**
     * Visits the headers without building Ruby objects for the content, element by element in
     * depth-first order, parent before children.
     */
    @JRubyMethod(name = "traverse", module = true)
    public static IRubyObject traverse(IRubyObject self, IRubyObject der, Block block) {
        ThreadContext context = self.getRuntime().getCurrentContext();
        byte[] bytes = derBytes(context, der);
        traverse(context, bytes, 0, bytes.length, 0, block);
        return context.nil;
    }

    private static void traverse(ThreadContext context, byte[] der, int offset, int end, int depth, Block block) {
        Ruby runtime = context.runtime;
        while (offset < end) {
            int[] header = header(runtime, der, offset, end);
            // The block receives depth, header offset, header length, content length, constructed
            // flag, tag class symbol and tag number. For 30 03 02 01 05 the block sees (0, 0, 2,
            // 3, true, :UNIVERSAL, 16) and then (1, 2, 2, 1, false, :UNIVERSAL, 2).
            block.call(context, new IRubyObject[] {runtime.newFixnum(depth), runtime.newFixnum(offset), runtime.newFixnum(header[3]),
                runtime.newFixnum(header[4]), runtime.newBoolean(header[1] == 1), runtime.newSymbol(TAG_CLASSES[header[0]]),
                runtime.newFixnum(header[2])});
            int start = offset + header[3];
            // Recursion is bounded by the parent's content end, and offset then jumps over the
            // whole content, so children are not visited twice.
            if (header[1] == 1) traverse(context, der, start, start + header[4], depth + 1, block);
            offset = start + header[4];
        }
    }

    /**
     * Generic ASN.1 value whose value, tag and tag class live in Ruby instance variables, so the
     * accessors defined in createASN1 and the Java code share the same state.
     */
    public static class ASN1Data extends RubyObject {
        public ASN1Data(Ruby runtime, RubyClass type) {
            super(runtime, type);
        }

        /**
         * Unset instance variables read as nil, which tagged treats as a request for the default.
         */
        IRubyObject get(String name) {
            IRubyObject value = getInstanceVariable("@" + name);
            return value == null ? getRuntime().getNil() : value;
        }

        @JRubyMethod(name = "initialize")
        public IRubyObject initialize(IRubyObject value, IRubyObject tag, IRubyObject tagClass) {
            setInstanceVariable("@value", value);
            setInstanceVariable("@tag", tag);
            setInstanceVariable("@tag_class", tagClass);
            return this;
        }

        /**
         * Shared by Primitive and Constructive, with args in the order value, tag, tagging, tag
         * class. With no tag, the class's universal tag is used and the tag class defaults to
         * :UNIVERSAL. With a tag but no class, :CONTEXT_SPECIFIC is assumed. So Integer.new(5)
         * stores tag 2 and :UNIVERSAL, while Integer.new(5, 0) stores tag 0 and :CONTEXT_SPECIFIC.
         */
        void initializeTagging(IRubyObject[] args) {
            Ruby runtime = getRuntime();
            IRubyObject tag = args.length > 1 ? args[1] : runtime.getNil();
            IRubyObject tagClass = args.length > 3 ? args[3] : runtime.getNil();
            if (tag.isNil()) {
                int universal = universalTag(getMetaClass());
                if (universal >= 0) tag = runtime.newFixnum(universal);
                if (tagClass.isNil()) tagClass = runtime.newSymbol("UNIVERSAL");
            } else if (tagClass.isNil()) {
                tagClass = runtime.newSymbol("CONTEXT_SPECIFIC");
            }
            initialize(args[0], tag, tagClass);
            setInstanceVariable("@tagging", args.length > 2 ? args[2] : runtime.getNil());
        }

        byte[] tagged(byte[] content, boolean constructed, int universal) {
            Ruby runtime = getRuntime();
            IRubyObject tag = get("tag");
            if (!(tag instanceof RubyInteger) && universal < 0) throw newASN1Error(runtime, "no tag");
            int number = tag instanceof RubyInteger ? RubyNumeric.num2int(tag) : universal;
            IRubyObject tagClass = get("tag_class");
            // The tag class is matched by its string form, so the symbol :PRIVATE and the string
            // "PRIVATE" both give 3.
            int tagClassNumber = tagClass.isNil() ? 0 : Arrays.asList(TAG_CLASSES).indexOf(tagClass.toString());
            if (tagClassNumber < 0) throw newASN1Error(runtime, "invalid tag class " + tagClass);
            if (get("tagging").toString().equals("EXPLICIT")) {
                if (universal < 0) throw newASN1Error(runtime, "explicit tagging needs a universal type");
                return encode(tagClassNumber, true, number, encode(0, constructed, universal, content));
            }
            return encode(tagClassNumber, constructed, number, content);
        }

        @JRubyMethod(name = "to_der")
        public IRubyObject to_der() {
            IRubyObject value = get("value");
            if (value instanceof RubyArray) return binary(getRuntime(), tagged(elementsDer(value), true, -1));
            if (!(value instanceof RubyString)) throw newASN1Error(getRuntime(), "value must be a String or an Array");
            return binary(getRuntime(), tagged(((RubyString) value).getBytes(), false, -1));
        }

        /**
         * Concatenates each element's to_der output; an element may be any object with to_der,
         * including a raw ASN1Data.
         */
        byte[] elementsDer(IRubyObject value) {
            ThreadContext context = getRuntime().getCurrentContext();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (IRubyObject element : ((RubyArray) value).toJavaArray()) {
                byte[] der = element.callMethod(context, "to_der").convertToString().getBytes();
                out.write(der, 0, der.length);
            }
            return out.toByteArray();
        }
    }

    /**
     * Single-valued types; the content encoding that applies comes from the universal tag of the
     * instance's class.
     */
    public static class ASN1Primitive extends ASN1Data {
        public ASN1Primitive(Ruby runtime, RubyClass type) {
            super(runtime, type);
        }

        @JRubyMethod(name = "initialize", required = 1, optional = 4)
        public IRubyObject initialize(IRubyObject[] args) {
            initializeTagging(args);
            return this;
        }

        @JRubyMethod(name = "to_der")
        public IRubyObject to_der() {
            // type is -1 for a bare Primitive, which then takes the String branch in content and
            // needs an integer @tag in tagged.
            int type = universalTag(getMetaClass());
            return binary(getRuntime(), tagged(content(type, get("value")), false, type));
        }

        /**
         * Each case checks the Ruby type of the value and breaks to the shared error when it does
         * not fit. A wrong type therefore reports the expected kind, e.g. "invalid value for
         * Integer: String".
         */
        private byte[] content(int type, IRubyObject value) {
            Ruby runtime = getRuntime();
            String kind = type < 0 ? "String" : UNIVERSAL[type];
            switch (type) {
            case 1:
                if (!(value instanceof RubyBoolean)) break;
                return new byte[] {(byte) (value.isTrue() ? 0xff : 0)};
            case 2:
            case 10:
                if (!(value instanceof BN || value instanceof RubyInteger)) break;
                // toByteArray gives the shortest two's-complement form, which DER requires; for
                // example, 128 becomes 00 80.
                return BN.getBigInteger(value).toByteArray();
            case 3:
                if (!(value instanceof RubyString)) break;
                byte[] bits = ((RubyString) value).getBytes();
                byte[] content = new byte[bits.length + 1];
                IRubyObject unused = get("unused_bits");
                // The unused-bit count defaults to 0 and is stored ahead of the bits, where decode
                // expects it.
                content[0] = (byte) (unused.isNil() ? 0 : RubyNumeric.num2int(unused));
                System.arraycopy(bits, 0, content, 1, bits.length);
                return content;
            case 5:
                if (!value.isNil()) break;
                return new byte[0];
            case 6:
                if (!(value instanceof RubyString)) break;
                return oidContent(runtime, value.toString());
            case 23:
            case 24:
                if (!(value instanceof RubyTime)) break;
                String time = timeFormat().format(((RubyTime) value).getJavaDate());
                // The formatted text starts with the four-digit year. Comparing it with "1950" and
                // "2050" keeps UTCTime within the years 1950 to 2049, the range its two-digit year
                // can express; other times fall through to the error.
                if (type == 23 && (time.compareTo("1950") < 0 || time.compareTo("2050") >= 0)) break;
                // UTCTime drops the century digits, while GeneralizedTime keeps all fourteen
                // digits plus the Z.
                return (type == 23 ? time.substring(2) : time).getBytes(StandardCharsets.US_ASCII);
            default:
                if (!(value instanceof RubyString)) break;
                return ((RubyString) value).getBytes();
            }
            throw newASN1Error(runtime, "invalid value for " + kind + ": " + value.getMetaClass().getName());
        }
    }

    /**
     * Sequence, Set and bare Constructive, whose value must be an Array of elements that each
     * respond to to_der.
     */
    public static class ASN1Constructive extends ASN1Data {
        public ASN1Constructive(Ruby runtime, RubyClass type) {
            super(runtime, type);
        }

        @JRubyMethod(name = "initialize", required = 1, optional = 3)
        public IRubyObject initialize(IRubyObject[] args) {
            initializeTagging(args);
            return this;
        }

        @JRubyMethod(name = "to_der")
        public IRubyObject to_der() {
            IRubyObject value = get("value");
            if (!(value instanceof RubyArray)) throw newASN1Error(getRuntime(), "value must be an Array");
            // Bare Constructive has universal tag -1, so it needs an integer @tag.
            return binary(getRuntime(), tagged(elementsDer(value), true, universalTag(getMetaClass())));
        }

        @JRubyMethod(name = "each")
        public IRubyObject each(Block block) {
            ThreadContext context = getRuntime().getCurrentContext();
            // Yields the elements of @value in order and returns self.
            for (IRubyObject element : get("value").convertToArray().toJavaArray()) block.yield(context, element);
            return this;
        }
    }

    public static class ObjectId {
        /**
         * Returns the {short, long} pair, or null when the value resolves to no entry in the
         * table.
         */
        private static String[] names(IRubyObject self) {
            String oid = oidOf(((ASN1Data) self).get("value").toString());
            return oid == null ? null : OIDS.get(oid);
        }

        @JRubyMethod(name = "register", meta = true, rest = true)
        public static IRubyObject register(IRubyObject self, IRubyObject[] args) {
            Ruby runtime = self.getRuntime();
            Arity.checkArgumentCount(runtime, args, 3, 3);
            String oid = args[0].toString();
            if (!oid.equals(oidOf(oid))) throw newASN1Error(runtime, "invalid OID " + oid);
            oidContent(runtime, oid);
            addOid(oid, args[1].toString(), args[2].toString());
            return runtime.getTrue();
        }

        @JRubyMethod(name = "sn")
        public static IRubyObject sn(IRubyObject self) {
            String[] names = names(self);
            // Unknown OIDs give nil here rather than raising as oid does.
            return names == null ? self.getRuntime().getNil() : self.getRuntime().newString(names[0]);
        }

        @JRubyMethod(name = "ln")
        public static IRubyObject ln(IRubyObject self) {
            String[] names = names(self);
            return names == null ? self.getRuntime().getNil() : self.getRuntime().newString(names[1]);
        }

        @JRubyMethod(name = "oid")
        public static IRubyObject oid(IRubyObject self) {
            // Accepts a short name, a long name or the dotted form, and answers with the dotted
            // form or raises for an unknown name.
            String name = ((ASN1Data) self).get("value").toString();
            String oid = oidOf(name);
            if (oid == null) throw newASN1Error(self.getRuntime(), "unknown OID " + name);
            return self.getRuntime().newString(oid);
        }
    }
}
