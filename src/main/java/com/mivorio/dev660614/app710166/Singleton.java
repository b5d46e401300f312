package com.mivorio.dev660614.app710166;

public final class Singleton {
	/**
	 * Private, so the only instance is the one Holder creates.
	 */
	private Singleton(){}
    
    /**
    * Holder is loaded on the first access to Holder.instance, not before.
    */
    private static final class Holder {
        public static final Singleton instance = new Singleton();
    }
}
