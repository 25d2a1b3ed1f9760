/*
 * Creates the PKey module, its PKeyError under OpenSSLError and a base PKey class that Ruby code
 * cannot allocate, then registers the DH class beneath it.
 */
package org.jruby.ext.openssl;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyObject;
import org.jruby.runtime.ObjectAllocator;

public class PKey extends RubyObject {
    public PKey(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createPKey(Ruby runtime, RubyModule openssl) {
        RubyModule pkey = openssl.defineModuleUnder("PKey");
        RubyClass openSSLError = openssl.getClass("OpenSSLError");
        pkey.defineClassUnder("PKeyError", openSSLError, openSSLError.getAllocator());
        pkey.defineClassUnder("PKey", runtime.getObject(), ObjectAllocator.NOT_ALLOCATABLE_ALLOCATOR);
        PKeyDH.createPKeyDH(runtime, pkey);
    }
}
