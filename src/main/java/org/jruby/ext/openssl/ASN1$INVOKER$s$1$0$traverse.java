package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class ASN1$INVOKER$s$1$0$traverse extends JavaMethod.JavaMethodOneBlock {
    public ASN1$INVOKER$s$1$0$traverse(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        
        setParameterDesc("q");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject mod, RubyModule clazz, String name, IRubyObject arg0, Block block) {
        // Exactly one argument and the block are handed unchanged to the static traverse; context,
        // class and name go unused.
        return ASN1.traverse(mod, arg0, block);
    }
}
