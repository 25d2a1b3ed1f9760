/*
 * Exposes the static ASN1.ObjectId.oid to Ruby as a method taking no arguments, because it extends
 * JavaMethodZero, and passes only the receiver on.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class ASN1$ObjectId$INVOKER$s$0$0$oid extends JavaMethod.JavaMethodZero {
    public ASN1$ObjectId$INVOKER$s$0$0$oid(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        
        setParameterDesc("");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The receiver is the only input, so context, clazz and name are ignored here.
        return ASN1.ObjectId.oid(self);
    }
}
