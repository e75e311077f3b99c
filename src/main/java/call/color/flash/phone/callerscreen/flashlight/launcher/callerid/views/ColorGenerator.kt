/*
 * Holds one palette and returns a random entry from it. DEFAULT is the shared instance with twelve
 * colours.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.views

import java.util.Random

/** Picks tile colours for the initials thumbnails. */
class ColorGenerator private constructor(private val colors: List<Int>) {
    /**
     * Seeded from the clock, so the picks differ between runs and the same contact can get a
     * different colour each time.
     */
    private val random = Random(System.currentTimeMillis())

    fun getRandomColor(): Int = colors[random.nextInt(colors.size)]

    companion object {
        @JvmField
        val DEFAULT = ColorGenerator(
            listOf(
                0xffe57373.toInt(), 0xfff06292.toInt(), 0xffba68c8.toInt(), 0xff9575cd.toInt(),
                0xff7986cb.toInt(), 0xff64b5f6.toInt(), 0xff4fc3f7.toInt(), 0xff4dd0e1.toInt(),
                0xff4db6ac.toInt(), 0xff81c784.toInt(), 0xffaed581.toInt(), 0xffff8a65.toInt()
            )
        )
    }
}
