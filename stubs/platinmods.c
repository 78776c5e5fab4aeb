/* Stand-in for the native library "platinmods" that NativeLoaderActivity loads: the real one can't be had.
   The build compiles this empty file into target/libplatinmods.so so that the load succeeds. */
