package unnamed

import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcel

import androidx.compose.ui.graphics.Path as ComposePath

import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzdo
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.common.collect.ImmutableList

import kotlin.jvm.internal.Lambda

fun putTimeMillis(bundle: Bundle, key: String?) {
    bundle.putLong(key, zzv.zzC().currentTimeMillis())
}

fun failIfNotNull(value: Any?) {
    if (value != null) {
        // Any non-null value throws, so returning normally means the value was null.
        throw ClassCastException()
    }
}

fun logPrefixed(value: String?, prefix: String, tag: String?) {
    zzdo.zzf(tag, prefix + value)
}

fun joinFour(first: String?, second: String?, third: String?, fourth: String?): String {
    // A null argument is concatenated as the text "null".
    return first + second + third + fourth
}

fun collectFromSource(source: ByteSource, bytes: ByteArray, length: Int): BytesResult {
    val builder: ListBuilder = ImmutableList.k()
    // Only the first length bytes, starting at offset 0, are parsed into the builder.
    source.parse(bytes, 0, length, ListAddConsumer(builder, 6))
    return BytesResult(builder.build())
}

fun addRoundRectPath(shape: PathShape, spec: RoundRectSpec) {
    val direction = ComposePath.Direction.CounterClockwise
    val holder: PathHolder = shape as PathHolder
    // The rect and radii arrays are created once per holder and reused on later calls, so each
    // call overwrites the previous values instead of allocating new ones.
    if (holder.rect == null) {
        holder.rect = RectF()
    }
    val rect = holder.rect!!
    val bottom = spec.bottom
    val top = spec.top
    rect.set(spec.left, top, spec.right, bottom)
    if (holder.radii == null) {
        holder.radii = FloatArray(8)
    }
    val radii = holder.radii!!
    val topLeft = spec.topLeftRadius
    // Android's addRoundRect takes eight floats as x/y radius pairs in the order top-left,
    // top-right, bottom-right, bottom-left. Each packed corner value is split into its x and y
    // parts.
    radii[0] = FloatUnpacker.unpackX(topLeft)
    radii[1] = FloatUnpacker.unpackY(topLeft)
    val topRight = spec.topRightRadius
    radii[2] = FloatUnpacker.unpackX(topRight)
    radii[3] = FloatUnpacker.unpackY(topRight)
    val bottomRight = spec.bottomRightRadius
    radii[4] = FloatUnpacker.unpackX(bottomRight)
    radii[5] = FloatUnpacker.unpackY(bottomRight)
    val bottomLeft = spec.bottomLeftRadius
    radii[6] = FloatUnpacker.unpackX(bottomLeft)
    radii[7] = FloatUnpacker.unpackY(bottomLeft)
    val pathRect = holder.rect!!
    val pathRadii = holder.radii!!
    // The direction is fixed at CounterClockwise above, so this mapping always yields CCW.
    val androidDirection: Path.Direction = when (direction) {
        ComposePath.Direction.CounterClockwise -> Path.Direction.CCW
        ComposePath.Direction.Clockwise -> Path.Direction.CW
    }
    holder.path.addRoundRect(pathRect, pathRadii, androidDirection)
}

fun combineFlags(first: Int, second: Int, third: Int, fourth: Int): Int {
    // Bit 128 is always set, whatever the inputs are.
    return first or second or third or 128 or fourth
}

fun maskHighFlags(value: Int): Int {
    // 384 keeps only bits 256 and 128.
    return value and 384
}

fun maskBit6(value: Int): Int {
    return value and 64
}

// Low three bits equal 4, or 3 when that is also allowed.
fun matchesStyleCode(value: Int, allowThree: Boolean): Boolean {
    // Only the low three bits count. For example, 12 gives 4 and matches, while 11 gives 3 and
    // matches only if allowThree is set.
    val low = value and 7
    return low == 4 || allowThree && low == 3
}

fun createSized(node: androidx.compose.ui.node.k, width: Int, height: Int, block: ContentBlock): SizedLayer {
    val alignmentLines = kotlin.collections.a.h0()
    // Each dimension must fit in 24 bits.
    if ((width and 0xffffff.inv()) != 0 || (0xffffff.inv() and height) != 0) {
        ErrorReporter.throwError("Size($width x $height) is out of range. Each dimension must be between 0 and 16777215.")
    }
    val layer = SizedLayer()
    layer.width = width
    layer.height = height
    layer.alignmentLines = alignmentLines
    layer.placementBlock = block as Lambda<*>
    layer.node = node
    return layer
}

fun readWrapper(parcel: Parcel): IObjectWrapper {
    val wrapper: IObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    // The parcel is recycled right after its binder is read, so callers must not touch it after
    // this call.
    parcel.recycle()
    return wrapper
}

fun checkListElement(index: Int, list: ArrayList<*>): ClassCastException {
    // A null element throws NullPointerException here. Otherwise the exception is returned to the
    // caller, not thrown.
    list[index]!!
    return ClassCastException()
}

fun getListValue(command: zzbl, count: Int, list: List<*>, index: Int): Any? {
    zzh.zzh(command.name, count, list)
    return list[index]
}

fun buildIntString(value: Int, prefix: String, suffix: String?): String {
    val builder = StringBuilder(prefix)
    // StringBuilder.append writes a null suffix as "null", and the same holds in the other
    // builders below.
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun buildMixedString(prefix: String, first: Int, middle: String?, second: Int, suffix: String?): String {
    val builder = StringBuilder(prefix)
    builder.append(first)
    builder.append(middle)
    builder.append(second)
    builder.append(suffix)
    return builder.toString()
}

fun buildLongString(prefix: String, value: Long): String {
    val builder = StringBuilder(prefix)
    builder.append(value)
    return builder.toString()
}

fun concat2(first: String, second: String?): String {
    val builder = StringBuilder(first)
    builder.append(second)
    return builder.toString()
}

fun concat3(first: String, second: String?, third: String?): String {
    val builder = StringBuilder(first)
    builder.append(second)
    builder.append(third)
    return builder.toString()
}

fun concat4(first: String, second: String?, third: String?, fourth: String?): String {
    val builder = StringBuilder(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
    return builder.toString()
}

fun appendLongAndString(builder: StringBuilder, value: Long, suffix: String?): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendStringAndChar(builder: StringBuilder, text: String?, c: Char): String {
    builder.append(text)
    builder.append(c)
    return builder.toString()
}

fun buildIntStringBuilder(value: Int, prefix: String, suffix: String?): StringBuilder {
    val builder = StringBuilder(prefix)
    builder.append(value)
    builder.append(suffix)
    return builder
}

fun buildLongStringBuilder(prefix: String, value: Long, suffix: String?): StringBuilder {
    val builder = StringBuilder(prefix)
    builder.append(value)
    builder.append(suffix)
    return builder
}

fun newBuilderPair(first: String?, second: String?): StringBuilder {
    val builder = StringBuilder()
    builder.append(first)
    builder.append(second)
    return builder
}

fun buildFiveStrings(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
    val builder = StringBuilder(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
    builder.append(fifth)
    return builder
}

fun putColor(red: Int, green: Int, blue: Int, map: HashMap<String, Int>, key: String) {
    // Color.rgb packs the three channels with alpha fixed at 255, so 255, 0, 0 becomes 0xFFFF0000.
    map.put(key, Color.rgb(red, green, blue))
}

fun putTwoInts(first: Int, map: IntMap, firstKey: String, second: Int, secondKey: String) {
    // The first pair is stored first, so if both keys are equal the second value wins.
    map.put(firstKey, first)
    map.put(secondKey, second)
}

fun logIntMessage(value: Int, prefix: String) {
    Logger.log(StringBuilder(prefix).append(value).toString())
}

fun reportIntMessage(value: Int, prefix: String, tag: String?) {
    zzdo.zzf(tag, StringBuilder(prefix).append(value).toString())
}
