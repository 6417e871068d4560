package cn.quaveza.download;

import java.util.Random;

final class RandomSource
{
	static final Random random = new Random(System.currentTimeMillis());
}
