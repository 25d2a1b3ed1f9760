/*
 * Runs Ruby snippets against OpenSSL::ASN1 in the shared runtime and compares each printed result
 * with an expected string. Encodings are checked as lowercase hex DER through the der helper.
 * Decoding, tagging, traversal and object id naming are checked through inspected Ruby arrays, and
 * failures through exception class names.
 */
package org.jruby.ext.openssl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ASN1Test extends RubyTestBase {
    /**
     * The parentheses make to_der apply to the whole expression's result, and the bytes come back
     * as one hex string. For example, Integer.new(1) gives 020101: tag 02, length 01, content 01.
     */
    private static String der(String expression) {
        return eval("(" + expression + ").to_der.unpack1('H*')");
    }

    @Test
    void encodesEachKindOfValue() {
        assertEquals("020101", der("OpenSSL::ASN1::Integer.new(1)"));
        // -129 needs two bytes of two's complement, ff7f. Boolean true has content ff, Null has no
        // content, and Enumerated uses tag 0a.
        assertEquals("0202ff7f 0101ff 0500 0a0103", String.join(" ", der("OpenSSL::ASN1::Integer.new(OpenSSL::BN.new(-129))"),
            der("OpenSSL::ASN1::Boolean.new(true)"), der("OpenSSL::ASN1::Null.new(nil)"), der("OpenSSL::ASN1::Enumerated.new(3)")));
        // BitString content starts with the unused-bits count, so four unused bits over ff f0 give
        // length 3: 04 ff f0.
        assertEquals("030304fff0", der("OpenSSL::ASN1::BitString.new(\"\\xFF\\xF0\").tap { |b| b.unused_bits = 4 }"));
        assertEquals("0603550403 06092a864886f70d010101", der("OpenSSL::ASN1::ObjectId.new('CN')") + " " + der("OpenSSL::ASN1::ObjectId.new('1.2.840.113549.1.1.1')"));
        // An arc beyond the range of a 64-bit long must encode, and decode back to the same dotted
        // string.
        assertEquals("06146983f09da7ebcfdee0c7a1a7b2c0948cc8f9d776 2.25.329800735698586629295641978511506172918", eval("o = OpenSSL::ASN1::ObjectId.new('2.25.329800735698586629295641978511506172918'); \"#{o.to_der.unpack1('H*')} #{OpenSSL::ASN1.decode(o.to_der).value}\""));
        assertEquals("0c0368c3a9 1e020041", der("OpenSSL::ASN1::UTF8String.new('h\u00e9')") + " " + der("OpenSSL::ASN1::BMPString.new(\"\\x00A\")"));
        // UTCTime has a two-digit year (13 bytes) and GeneralizedTime a four-digit one (15 bytes),
        // both ending in Z.
        assertEquals("170d3230303130323033303430355a 180f32303630303130323033303430355a", der("OpenSSL::ASN1::UTCTime.new(Time.utc(2020, 1, 2, 3, 4, 5))")
            + " " + der("OpenSSL::ASN1::GeneralizedTime.new(Time.utc(2060, 1, 2, 3, 4, 5))"));
        assertEquals("300c020105040261623103130178", der("OpenSSL::ASN1::Sequence.new([OpenSSL::ASN1::Integer.new(5),"
            + " OpenSSL::ASN1::OctetString.new('ab'), OpenSSL::ASN1::Set.new([OpenSSL::ASN1::PrintableString.new('x')])])"));
    }

    @Test
    void decodesWhatItEncodes() {
        // Integer values decode to BN, hence to_i. ObjectId decodes to the short name when one is
        // known (CN) and to the dotted form otherwise.
        assertEquals("[OpenSSL::ASN1::Sequence, 16, :UNIVERSAL, nil, OpenSSL::ASN1::Integer, 5, OpenSSL::ASN1::BitString, \"\\xF0\", 4,"
            + " OpenSSL::ASN1::ObjectId, \"CN\", \"1.2.3.9\", true, nil, \"h\u00e9\", 2020-01-02 03:04:05 UTC, OpenSSL::ASN1::Set, \"x\"]",
            eval("d = OpenSSL::ASN1.decode(OpenSSL::ASN1::Sequence([OpenSSL::ASN1::Integer(5), OpenSSL::ASN1::BitString(\"\\xF0\").tap { |b| b.unused_bits = 4 },"
            + " OpenSSL::ASN1::ObjectId('commonName'), OpenSSL::ASN1::ObjectId('1.2.3.9'), OpenSSL::ASN1::Boolean(true), OpenSSL::ASN1::Null(nil),"
            + " OpenSSL::ASN1::UTF8String('h\u00e9'), OpenSSL::ASN1::UTCTime(Time.utc(2020, 1, 2, 3, 4, 5)),"
            + " OpenSSL::ASN1::Set([OpenSSL::ASN1::IA5String('x')])]).to_der); v = d.value;"
            + " [d.class, d.tag, d.tag_class, d.tagging, v[0].class, v[0].value.to_i, v[1].class, v[1].value, v[1].unused_bits, v[2].class,"
            + " *v[2..7].map(&:value), v[8].class, v[8].value[0].value].inspect"));
    }

    @Test
    void tagsExplicitlyAndImplicitly() {
        // Explicit tag 0 wraps the whole inner encoding in constructed a0, while implicit tag 1
        // replaces the tag byte with 81. APPLICATION class plus constructed gives 62.
        assertEquals("a003020105 810105 62023000", String.join(" ", der("OpenSSL::ASN1::Integer.new(5, 0, :EXPLICIT)"),
            der("OpenSSL::ASN1::Integer.new(5, 1, :IMPLICIT)"), der("OpenSSL::ASN1::Sequence.new([], 2, :EXPLICIT, :APPLICATION)")));
        // An explicitly tagged value decodes as generic ASN1Data holding the inner Integer. A
        // primitive under a PRIVATE tag keeps its raw content.
        assertEquals("[OpenSSL::ASN1::ASN1Data, 0, :CONTEXT_SPECIFIC, OpenSSL::ASN1::Integer, \"\\x05\", :PRIVATE, 31]",
            eval("e = OpenSSL::ASN1.decode(OpenSSL::ASN1::Integer.new(5, 0, :EXPLICIT).to_der);"
            + " i = OpenSSL::ASN1.decode(OpenSSL::ASN1::ASN1Data.new(\"\\x05\", 31, :PRIVATE).to_der);"
            + " [e.class, e.tag, e.tag_class, e.value[0].class, i.value, i.tag_class, i.tag].inspect"));
        // Tag 31 does not fit the low five bits, so df is followed by a 1f byte. An array value
        // makes ASN1Data constructed (a1).
        assertEquals("df1f0105 a1053003020107", der("OpenSSL::ASN1::ASN1Data.new(\"\\x05\", 31, :PRIVATE)") + " "
            + der("OpenSSL::ASN1::ASN1Data.new([OpenSSL::ASN1::Sequence([OpenSSL::ASN1::Integer(7)])], 1, :CONTEXT_SPECIFIC)"));
    }

    @Test
    void decodesAllAndTraverses() {
        assertEquals("[1, false]", eval("OpenSSL::ASN1.decode_all(OpenSSL::ASN1::Integer(1).to_der + OpenSSL::ASN1::Boolean(false).to_der).map { |x| x.value.is_a?(OpenSSL::BN) ? x.value.to_i : x.value }.inspect"));
        // traverse yields depth, offset, header length, content length, constructed flag, class
        // and tag per element, then returns nil. The Set sits at offset 5, after the 2-byte
        // Sequence header and the 3-byte Integer.
        assertEquals("[[0, 0, 2, 8, true, :UNIVERSAL, 16], [1, 2, 2, 1, false, :UNIVERSAL, 2], [1, 5, 2, 3, true, :UNIVERSAL, 17],"
            + " [2, 7, 2, 1, false, :UNIVERSAL, 19]]", eval("r = []; x = OpenSSL::ASN1.traverse(OpenSSL::ASN1::Sequence([OpenSSL::ASN1::Integer(5),"
            + " OpenSSL::ASN1::Set([OpenSSL::ASN1::PrintableString('x')])]).to_der) { |*a| r << a }; x.nil? && r.inspect"));
    }

    @Test
    void eachYieldsTheElements() {
        assertEquals("[true, [\"a\", \"b\"]]", eval("s = OpenSSL::ASN1::Set([OpenSSL::ASN1::IA5String('a'), OpenSSL::ASN1::IA5String('b')]);"
            + " r = []; [s.each { |e| r << e.value }.equal?(s), r].inspect"));
    }

    @Test
    void moduleFunctionsBuildTheirClass() {
        // Giving only a tag number yields implicit context-specific tagging: 80 01 61.
        assertEquals("[OpenSSL::ASN1::OctetString, 1, :IMPLICIT, :PRIVATE, \"800161\"]", eval("o = OpenSSL::ASN1.OctetString('a', 1, :IMPLICIT, :PRIVATE);"
            + " [o.class, o.tag, o.tagging, o.tag_class, OpenSSL::ASN1::OctetString('a', 0).to_der.unpack1('H*')].inspect"));
    }

    @Test
    void registersAndNamesObjectIds() {
        assertEquals("[\"CN\", \"commonName\", \"2.5.4.3\", nil, nil, \"1.9.9\"]", eval("o = OpenSSL::ASN1::ObjectId('commonName'); u = OpenSSL::ASN1::ObjectId('1.9.9');"
            + " [o.sn, o.ln, o.oid, u.sn, u.ln, u.oid].inspect"));
        // Once registered, the long name resolves to the new oid, and decoding reports the new
        // short name.
        assertEquals("[true, \"1.2.3.4.5\", \"testOID\", \"Test OID\", \"testOID\"]", eval("r = OpenSSL::ASN1::ObjectId.register('1.2.3.4.5', 'testOID', 'Test OID');"
            + " o = OpenSSL::ASN1::ObjectId('Test OID'); [r, o.oid, o.sn, o.ln, OpenSSL::ASN1.decode(o.to_der).value].inspect"));
    }

    @Test
    void raisesOnBadInput() {
        // The cases are: a length past the data, a truncated header, a trailing byte, and a
        // two-byte Boolean.
        assertEquals("OpenSSL::ASN1::ASN1Error OpenSSL::ASN1::ASN1Error OpenSSL::ASN1::ASN1Error OpenSSL::ASN1::ASN1Error", String.join(" ",
            error("OpenSSL::ASN1.decode(\"\\x02\\x05\\x01\")"), error("OpenSSL::ASN1.decode(\"\\x30\")"),
            error("OpenSSL::ASN1.decode(\"\\x02\\x01\\x01\\x00\")"), error("OpenSSL::ASN1.decode(\"\\x01\\x02\\x01\\x01\")")));
        // register rejects a non-numeric arc and a second arc of 40 or more under first arc 1.
        assertEquals("OpenSSL::ASN1::ASN1Error OpenSSL::ASN1::ASN1Error OpenSSL::ASN1::ASN1Error OpenSSL::ASN1::ASN1Error", String.join(" ",
            error("OpenSSL::ASN1::ObjectId('noSuchName').oid"), error("OpenSSL::ASN1::ObjectId('noSuchName').to_der"),
            error("OpenSSL::ASN1::ObjectId.register('1.x', 'a', 'b')"), error("OpenSSL::ASN1::ObjectId.register('1.77', 'a', 'b')")));
        assertEquals("OpenSSL::ASN1::ASN1Error OpenSSL::ASN1::ASN1Error OpenSSL::ASN1::ASN1Error OpenSSL::ASN1::ASN1Error", String.join(" ",
            error("OpenSSL::ASN1::Integer('5').to_der"), error("OpenSSL::ASN1::Null(1).to_der"), error("OpenSSL::ASN1::Sequence(1).to_der"),
            error("OpenSSL::ASN1::Integer(5, 1, :IMPLICIT, :NOWHERE).to_der")));
        // An oversized multi-byte tag number and a year outside UTCTime's 1950–2049 range raise
        // ASN1Error.
        assertEquals("OpenSSL::ASN1::ASN1Error OpenSSL::ASN1::ASN1Error TypeError", String.join(" ",
            error("OpenSSL::ASN1.decode(\"\\x1f\\xff\\xff\\xff\\xff\\x7f\\x00\")"), error("OpenSSL::ASN1::UTCTime(Time.utc(2050)).to_der"), error("OpenSSL::ASN1::Sequence('x').each {}")));
    }
}
