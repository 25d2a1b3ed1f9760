/*
 * Tests OpenSSL::PKey::DH through Ruby snippets: key agreement between two parties sharing
 * parameters, PEM and DER export and re-import, setting p, g and keys by hand, and DHError cases.
 */
package org.jruby.ext.openssl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PKeyDHTest extends RubyTestBase {
    @Test
    void twoPartiesAgreeOnASecret() {
        // b is built from a's exported parameters, so both share p and g = 2. The 128-bit p is a
        // safe prime, and the secret fits in 16 bytes.
        assertEquals("[128, true, true, 2, true]", eval("a = OpenSSL::PKey::DH.new(128); b = OpenSSL::PKey::DH.new(a.export);"
            + " a.generate_key!; b.generate_key!; s = a.compute_key(b.pub_key);"
            + " [a.p.num_bits, ((a.p - 1) >> 1).prime?, b.p == a.p, b.g.to_i, s == b.compute_key(a.pub_key) && s.bytesize <= 16].inspect"));
    }

    @Test
    void exportsAndReadsBack() {
        // The DER for p = 23 (0x17) and g = 5 is 30 06 02 01 17 02 01 05, and the PEM block wraps
        // it.
        assertEquals("[\"-----BEGIN DH PARAMETERS-----\\nMAYCARcCAQU=\\n-----END DH PARAMETERS-----\\n\", \"3006020117020105\", true, 23, 5, true]",
            eval("d = OpenSSL::PKey::DH.new; d.p = 23; d.g = 5; e = OpenSSL::PKey::DH.new(d.to_der);"
            + " [d.export, d.to_der.unpack1('H*'), d.to_pem == d.to_s, e.p.to_i, e.g.to_i, OpenSSL::PKey::DH.new(d.to_pem).to_der == d.to_der].inspect"));
    }

    @Test
    void setsAndReportsItsParts() {
        // With priv_key 6 and p = 23: the pub_key 8 is 5^6 mod 23, and the secret from peer 19 is
        // 19^6 mod 23 = 2.
        assertEquals("[nil, false, false, \"02\", true, true, {\"p\"=>23, \"g\"=>5, \"pub_key\"=>8, \"priv_key\"=>6}]", eval("d = OpenSSL::PKey::DH.new;"
            + " r = [d.p, d.public?, d.private?]; d.p = 23; d.g = OpenSSL::BN.new(5); d.priv_key = 6; d.pub_key = 8;"
            + " r + [d.compute_key(19).unpack1('H*'), d.public?, d.private?, d.params.transform_values(&:to_i)]"));
        assertEquals("[true, true]", eval("d = OpenSSL::PKey::DH.new; d.p = 23; d.g = 5; d.generate_key!;"
            + " [d.priv_key.to_i.between?(1, 22), d.pub_key == d.g.mod_exp(d.priv_key, d.p)].inspect"));
    }

    @Test
    void raisesOnBadInputOrMissingParts() {
        String dhError = "OpenSSL::PKey::DHError";
        // The cases are: unparsable input, a non-string argument, a Sequence with only one
        // Integer, key generation without parameters, compute_key without a private key, and peer
        // value 1.
        assertEquals(String.join(" ", dhError, dhError, dhError, dhError, dhError, dhError), String.join(" ",
            error("OpenSSL::PKey::DH.new('garbage')"), error("OpenSSL::PKey::DH.new(:symbol)"),
            error("OpenSSL::PKey::DH.new(OpenSSL::ASN1::Sequence([OpenSSL::ASN1::Integer(1)]).to_der)"),
            error("OpenSSL::PKey::DH.new.generate_key!"), error("d = OpenSSL::PKey::DH.new; d.p = 23; d.g = 5; d.compute_key(3)"),
            error("d = OpenSSL::PKey::DH.new; d.p = 23; d.g = 5; d.priv_key = 6; d.compute_key(1)")));
    }
}
