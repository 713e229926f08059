/*
 * Compresses and expands byte streams with a fixed Huffman code tree that initArray lays out in
 * the 512-slot ht array. Leaves 0–255 stand for byte values, internal nodes sit at 256–510, and
 * the root is at 510. The constructor stores the streams and a length, then runs compressFile or
 * decompressFile depending on the boolean flag. Compression climbs from each input byte's leaf up
 * through parent links and, on the way back down, hands one bit per edge to outputBit, which packs
 * the bits most significant first. Expansion pulls bits through inputBit and follows right_ref for
 * 0 and left_ref for 1 from the root down to a leaf, writing that leaf's byte, until byte 26 is
 * decoded or the counted input runs out. buildTree can instead derive a tree from the cnt fields,
 * but neither file method calls it.
 */
package com.selvetra.smartlabel;

import com.mt.genx.util.Logger;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * All coding state lives in public instance fields. The bit buffers for both directions are kept
 * per instance, so one object handles one stream pass at a time.
 */
public class Huffman
{
	/**
	 * Source of raw bytes when compressing, or of packed code bits when expanding, as set by
	 * initialize.
	 */
	public InputStream d_is = null;
	/**
	 * Sink for packed code bits when compressing, or for decoded bytes when expanding.
	 */
	public OutputStream d_os = null;

	/**
	 * When compressing, the number of bytes compressFile reads. When expanding, the number of
	 * compressed bytes inputBit may fetch before it throws EOFException.
	 */
	public int inp_stream_length = 0;
	/**
	 * Last byte read for compression; the file methods reset it to 0 before they start.
	 */
	public byte curr_char = -1;
	/**
	 * Output bit accumulator: each new bit is shifted in at the low end, so the first bit of a
	 * byte ends up in its top position.
	 */
	public byte out8 = 0;
	/**
	 * Number of bits currently held in out8, from 0 to 8; reaching 8 means a full byte is waiting
	 * to be written.
	 */
	public byte ct8_out = 0;
	/**
	 * Bit position within in8. It starts at 8 so that the first inputBit call fetches a byte
	 * before taking any bit.
	 */
	public byte ct8_in = 8;
	/**
	 * Current input byte, shifted left after every bit so its top bit is always the next one to
	 * hand out.
	 */
	public byte in8 = 0;
	/**
	 * Next ht slot that initValues fills. initArray assumes it equals the index being assigned, so
	 * it starts from 0.
	 */
	public int arrCount = 0;
	/**
	 * Node pool: slots 0–255 are byte leaves, 256–510 are internal nodes, and slot 511 stays empty
	 * with a count of 0.
	 */
	public NodeElement[] ht = new NodeElement[512];
	/**
	 * Tree entry point used by decompress. initArray sets it to ht[510], and buildTree sets it to
	 * its last unmerged node.
	 */
	public NodeElement root = new NodeElement();

	/**
	 * Byte value that ends decompressFile once it has been decoded and written.
	 */
	private byte EOF = 26;
	/**
	 * Count of compressed bytes inputBit has fetched so far, compared against inp_stream_length.
	 */
	private int bytesRead = 0;

	public Huffman()
	{
	}

	/**
	 * Runs a whole pass inside the constructor: type true compresses ln bytes from is into os,
	 * while false expands ln compressed bytes from is into os. Exceptions are printed, not
	 * rethrown, so the caller cannot tell from the return whether the pass completed.
	 */
	public Huffman(InputStream is, OutputStream os, int ln, boolean type)
	{
		try
		{
			inp_stream_length = ln;
			initialize(is, os);
			// The streams must be stored by initialize before either file method runs, because
			// both read d_is and d_os directly.
			if (type == true)
			{
				try
				{
					compressFile();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					// An EOFException from the expansion means the counted input ran out before
					// byte 26 was decoded. It is swallowed here, and every byte decoded up to that
					// point has already been written to d_os.
					decompressFile();
				}
				catch (EOFException eoe)
				{
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds a Huffman tree bottom-up from the cnt fields. On each pass it picks the two
	 * smallest-count nodes that have a positive count and no parent, and joins them under ht[j].
	 * Example with counts 1, 2 and 3 on three leaves: ht[256] gets 3 with the 1-leaf on the right;
	 * ht[257] then joins the 3-leaf and ht[256] into 6; on the next pass only ht[257] is left and
	 * becomes root.
	 */
	public void buildTree()
	{
		int i, j;
		// j is the slot that receives the next internal node. With all 256 leaves counted, 255
		// merges fill slots 256–510, and the pass at j = 511 finds one node and returns, so the
		// array never overflows.
		for (j = 256; ; j++)
		{

			NodeElement xmin1 = null;
			NodeElement xmin2 = null;

			// Only slots below j are scanned, so every node built by an earlier pass is a
			// candidate, while unbuilt slots are not.
			for (i = 0; i < j; i++)
			{
				if (ht[i] == xmin1) continue;
				// A node already joined under a parent is skipped, as is any zero-count node. The
				// nodes therefore need null parents before this runs, or none would qualify.
				if (ht[i].cnt > 0 && ht[i].parent == null)
				{
					// Strict less-than keeps the earlier index on ties, so for equal counts the
					// lower slot wins the first-minimum spot.
					if (xmin1 == null || ht[i].cnt < xmin1.cnt)
					{
						// the previous minimum may become the second minimum
						if (xmin2 == null || xmin1.cnt < xmin2.cnt) xmin2 = xmin1;
						xmin1 = ht[i];
					}
					else if (xmin2 == null || ht[i].cnt < xmin2.cnt)
					{
						xmin2 = ht[i];
					}
				}
			}
			// Fewer than two candidates means the tree is complete. If no leaf has a positive
			// count, xmin1 is also null and root becomes null.
			if (xmin2 == null)
			{
				root = xmin1;
				return;
			}

			// Both picked nodes gain a parent here, which takes them out of the candidate set for
			// later passes.
			xmin1.parent = ht[j];
			xmin2.parent = ht[j];
			ht[j].cnt = xmin1.cnt + xmin2.cnt;
			// The smaller node becomes right_ref, which is the child that compress codes as 0 and
			// decompress follows on a 0 bit.
			ht[j].right_ref = (xmin1);
			ht[j].left_ref = (xmin2);
		} 
	}

	/**
	 * Emits the code for a leaf by recursing up to the root first and writing bits only while the
	 * calls unwind, so bits come out root to leaf, the order decompress reads them. Call it with
	 * the leaf and null: the leaf's own frame writes nothing, and each ancestor writes one bit for
	 * the child it was reached from. For byte 32 under the initArray tree this gives 0 at ht[510]
	 * and then 1 at ht[509].
	 */
	public void compress(NodeElement myself, NodeElement prev)
	{
		try
		{
			// The recursion depth equals the leaf's depth, which for rare bytes in the fixed tree
			// is close to twenty levels.
			if (myself.parent != null) compress(myself.parent, myself);
			if (prev != null)
			{
				// Right child gives 0 and left child gives 1; decompress walks the same mapping in
				// reverse.
				if (prev == myself.right_ref) outputBit(0);
				else if (prev == myself.left_ref) outputBit(1);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads exactly inp_stream_length bytes from d_is and writes their codes. The tree is fixed by
	 * initArray, so no frequency data is written ahead of the bits.
	 */
	public void compressFile()
	{
		try
		{
			Logger.getInstance().log(5, 30, "compressFile Length" + inp_stream_length);
			curr_char = 0;
			out8 = 0;
			ct8_out = 0;
			// Rebuilds the fixed tree on every call so that leaf slots match byte values before
			// any lookup.
			initArray();

			for (int i = 0; i < inp_stream_length; i++)
			{
				curr_char = (byte) d_is.read();
				// The & 0xff maps the signed byte to a 0–255 leaf index; for example, the byte
				// 0xE9, held as -23, indexes ht[233].
				compress(ht[curr_char & 0xff], null);
			}

			// The -1 marker flushes the partly filled last byte, with its unused low bits padded
			// by zeros.
			outputBit(-1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Decodes one byte by starting at root and consuming one bit per level until it reaches a node
	 * with no right_ref, which is a leaf in the initArray tree. For example, bits 0 then 1 lead
	 * from ht[510] to ht[509] and then to leaf 32.
	 */
	public byte decompress()
		throws Exception
	{
		NodeElement oldRoot = root;
		NodeElement newRoot = root;

		// Every internal node built by initArray has both children set, so checking right_ref
		// alone is enough to tell a leaf from an inner node.
		while (newRoot.right_ref != null)
		{
			// inputBit returns the masked top bit, so its only values are 0 and 128, not 0 and 1.
			int ones = inputBit();

			if (ones == 0)
			{
				newRoot = newRoot.right_ref;
				continue;
			}

			if (ones == 128)
			{
				newRoot = newRoot.left_ref;
				continue;
			}
		}

		root = oldRoot;

		// Leaf ch holds the byte value as set by initValues, so values above 127 come back
		// negative and are restored by the low-8-bit write in decompressFile.
		return newRoot.ch;
	}

	/**
	 * Writes decoded bytes to d_os one at a time, so output is already partly written when an
	 * EOFException ends the loop.
	 */
	public void decompressFile()
		throws Exception
	{
		curr_char = 0;
		in8 = 0;
		ct8_in = 8;
		// Expansion must use the same tree that compressFile used, which initArray rebuilds
		// identically each time.
		initArray();

		// runs until the EOF character, which ends the content (the bits after it
		// pad the last byte), or until inputBit signals the end of the input with an EOFException
		for (; ;)
		{
			byte nextByte;

			try
			{
				nextByte = decompress();
				d_os.write(nextByte);
				if (nextByte == EOF) return;
			}
			catch (EOFException eoe)
			{
				throw eoe;
			}
			catch (Exception e)
			{
				throw e;
			}
		} 
	}

	/**
	 * Lays out the fixed code tree. The first loop allocates all 512 node objects so that forward
	 * parent references, such as ht[256] used by leaf 0, point at objects that initValues later
	 * fills in place. The cnt values shown here are read only by buildTree; compress and
	 * decompress use only the links and ch.
	 */
	public void initArray()
	{
		for (int i = 0; i < ht.length; i++)
		{
			ht[i] = new NodeElement();
		}
		// Each call fills ht[arrCount] and returns that same object. Because arrCount tracks the
		// index being assigned, the node identity does not change and earlier links stay valid.
		ht[0] = initValues(0, 1, ht[256], null, null);
		ht[1] = initValues(1, 1, ht[256], null, null);
		ht[2] = initValues(2, 1, ht[257], null, null);
		ht[3] = initValues(3, 1, ht[257], null, null);
		ht[4] = initValues(4, 1, ht[258], null, null);
		ht[5] = initValues(5, 1, ht[258], null, null);
		ht[6] = initValues(6, 1, ht[259], null, null);
		ht[7] = initValues(7, 1, ht[259], null, null);
		ht[8] = initValues(8, 1, ht[260], null, null);
		ht[9] = initValues(9, 1, ht[260], null, null);
		ht[10] = initValues(10, 2530, ht[489], null, null);
		ht[11] = initValues(11, 1, ht[261], null, null);
		ht[12] = initValues(12, 1, ht[261], null, null);
		ht[13] = initValues(13, 4422, ht[498], null, null);
		ht[14] = initValues(14, 1, ht[262], null, null);
		ht[15] = initValues(15, 1, ht[262], null, null);
		ht[16] = initValues(16, 1, ht[263], null, null);
		ht[17] = initValues(17, 1, ht[263], null, null);
		ht[18] = initValues(18, 465, ht[472], null, null);
		ht[19] = initValues(19, 1, ht[264], null, null);
		ht[20] = initValues(20, 1, ht[264], null, null);
		ht[21] = initValues(21, 1, ht[265], null, null);
		ht[22] = initValues(22, 1, ht[265], null, null);
		ht[23] = initValues(23, 1, ht[266], null, null);
		ht[24] = initValues(24, 1, ht[266], null, null);
		ht[25] = initValues(25, 1, ht[267], null, null);
		ht[26] = initValues(26, 1, ht[267], null, null);
		ht[27] = initValues(27, 1, ht[268], null, null);
		ht[28] = initValues(28, 1, ht[268], null, null);
		ht[29] = initValues(29, 1, ht[269], null, null);
		ht[30] = initValues(30, 1, ht[269], null, null);
		ht[31] = initValues(31, 1, ht[270], null, null);
		// Byte 32 has the largest leaf count and hangs directly under ht[509], just below the
		// root, so its code is two bits: 01.
		ht[32] = initValues(32, 54218, ht[509], null, null);
		ht[33] = initValues(33, 1, ht[270], null, null);
		ht[34] = initValues(34, 8, ht[435], null, null);
		ht[35] = initValues(35, 1, ht[271], null, null);
		ht[36] = initValues(36, 1, ht[271], null, null);
		ht[37] = initValues(37, 2, ht[357], null, null);
		ht[38] = initValues(38, 135, ht[466], null, null);
		ht[39] = initValues(39, 5, ht[433], null, null);
		ht[40] = initValues(40, 85, ht[464], null, null);
		ht[41] = initValues(41, 85, ht[463], null, null);
		ht[42] = initValues(42, 5, ht[433], null, null);
		ht[43] = initValues(43, 1, ht[272], null, null);
		ht[44] = initValues(44, 777, ht[476], null, null);
		ht[45] = initValues(45, 270, ht[469], null, null);
		ht[46] = initValues(46, 797, ht[476], null, null);
		ht[47] = initValues(47, 331, ht[470], null, null);
		// Byte 48 is the right child of ht[507], which is the right child of ht[509], which is the
		// root's right child, so its code is 000.
		ht[48] = initValues(48, 18498, ht[507], null, null);
		ht[49] = initValues(49, 2633, ht[490], null, null);
		ht[50] = initValues(50, 1539, ht[483], null, null);
		ht[51] = initValues(51, 1055, ht[480], null, null);
		ht[52] = initValues(52, 3020, ht[491], null, null);
		ht[53] = initValues(53, 1041, ht[479], null, null);
		ht[54] = initValues(54, 689, ht[475], null, null);
		ht[55] = initValues(55, 467, ht[473], null, null);
		ht[56] = initValues(56, 457, ht[472], null, null);
		ht[57] = initValues(57, 2785, ht[490], null, null);
		ht[58] = initValues(58, 50, ht[460], null, null);
		ht[59] = initValues(59, 39, ht[459], null, null);
		ht[60] = initValues(60, 1, ht[272], null, null);
		ht[61] = initValues(61, 1, ht[273], null, null);
		ht[62] = initValues(62, 1, ht[273], null, null);
		ht[63] = initValues(63, 1, ht[274], null, null);
		ht[64] = initValues(64, 1, ht[274], null, null);
		ht[65] = initValues(65, 4111, ht[496], null, null);
		ht[66] = initValues(66, 1263, ht[481], null, null);
		ht[67] = initValues(67, 2173, ht[488], null, null);
		ht[68] = initValues(68, 1788, ht[485], null, null);
		ht[69] = initValues(69, 5738, ht[500], null, null);
		ht[70] = initValues(70, 994, ht[479], null, null);
		ht[71] = initValues(71, 1116, ht[480], null, null);
		ht[72] = initValues(72, 1591, ht[484], null, null);
		ht[73] = initValues(73, 3712, ht[495], null, null);
		ht[74] = initValues(74, 70, ht[462], null, null);
		ht[75] = initValues(75, 916, ht[477], null, null);
		ht[76] = initValues(76, 2589, ht[489], null, null);
		ht[77] = initValues(77, 1524, ht[482], null, null);
		ht[78] = initValues(78, 3214, ht[492], null, null);
		ht[79] = initValues(79, 3657, ht[494], null, null);
		ht[80] = initValues(80, 2068, ht[487], null, null);
		ht[81] = initValues(81, 71, ht[462], null, null);
		ht[82] = initValues(82, 4315, ht[497], null, null);
		ht[83] = initValues(83, 3823, ht[495], null, null);
		ht[84] = initValues(84, 3381, ht[493], null, null);
		ht[85] = initValues(85, 1626, ht[484], null, null);
		ht[86] = initValues(86, 456, ht[471], null, null);
		ht[87] = initValues(87, 601, ht[474], null, null);
		ht[88] = initValues(88, 113, ht[465], null, null);
		ht[89] = initValues(89, 513, ht[473], null, null);
		ht[90] = initValues(90, 102, ht[464], null, null);
		ht[91] = initValues(91, 1, ht[275], null, null);
		ht[92] = initValues(92, 1, ht[275], null, null);
		ht[93] = initValues(93, 1, ht[276], null, null);
		ht[94] = initValues(94, 1, ht[276], null, null);
		ht[95] = initValues(95, 1, ht[277], null, null);
		ht[96] = initValues(96, 2, ht[356], null, null);
		ht[97] = initValues(97, 1, ht[277], null, null);
		ht[98] = initValues(98, 1, ht[278], null, null);
		ht[99] = initValues(99, 1, ht[278], null, null);
		ht[100] = initValues(100, 1, ht[279], null, null);
		ht[101] = initValues(101, 1, ht[279], null, null);
		ht[102] = initValues(102, 1, ht[280], null, null);
		ht[103] = initValues(103, 1, ht[280], null, null);
		ht[104] = initValues(104, 1, ht[281], null, null);
		ht[105] = initValues(105, 1, ht[281], null, null);
		ht[106] = initValues(106, 1, ht[282], null, null);
		ht[107] = initValues(107, 1, ht[282], null, null);
		ht[108] = initValues(108, 1, ht[283], null, null);
		ht[109] = initValues(109, 1, ht[283], null, null);
		ht[110] = initValues(110, 1, ht[284], null, null);
		ht[111] = initValues(111, 1, ht[284], null, null);
		ht[112] = initValues(112, 1, ht[285], null, null);
		ht[113] = initValues(113, 1, ht[285], null, null);
		ht[114] = initValues(114, 1, ht[286], null, null);
		ht[115] = initValues(115, 1, ht[286], null, null);
		ht[116] = initValues(116, 1, ht[287], null, null);
		ht[117] = initValues(117, 1, ht[287], null, null);
		ht[118] = initValues(118, 1, ht[288], null, null);
		ht[119] = initValues(119, 1, ht[288], null, null);
		ht[120] = initValues(120, 8, ht[434], null, null);
		ht[121] = initValues(121, 1, ht[289], null, null);
		ht[122] = initValues(122, 1, ht[289], null, null);
		ht[123] = initValues(123, 1, ht[290], null, null);
		ht[124] = initValues(124, 1, ht[290], null, null);
		ht[125] = initValues(125, 1, ht[291], null, null);
		ht[126] = initValues(126, 1, ht[291], null, null);
		ht[127] = initValues(127, 1, ht[292], null, null);
		ht[128] = initValues(128, 1, ht[292], null, null);
		ht[129] = initValues(129, 1, ht[293], null, null);
		ht[130] = initValues(130, 1, ht[293], null, null);
		ht[131] = initValues(131, 1, ht[294], null, null);
		ht[132] = initValues(132, 1, ht[294], null, null);
		ht[133] = initValues(133, 1, ht[295], null, null);
		ht[134] = initValues(134, 1, ht[295], null, null);
		ht[135] = initValues(135, 1, ht[296], null, null);
		ht[136] = initValues(136, 1, ht[296], null, null);
		ht[137] = initValues(137, 1, ht[297], null, null);
		ht[138] = initValues(138, 1, ht[297], null, null);
		ht[139] = initValues(139, 1, ht[298], null, null);
		ht[140] = initValues(140, 1, ht[298], null, null);
		ht[141] = initValues(141, 1, ht[299], null, null);
		ht[142] = initValues(142, 1, ht[299], null, null);
		ht[143] = initValues(143, 1, ht[300], null, null);
		ht[144] = initValues(144, 1, ht[300], null, null);
		ht[145] = initValues(145, 1, ht[301], null, null);
		ht[146] = initValues(146, 1, ht[301], null, null);
		ht[147] = initValues(147, 1, ht[302], null, null);
		ht[148] = initValues(148, 1, ht[302], null, null);
		ht[149] = initValues(149, 1, ht[303], null, null);
		ht[150] = initValues(150, 1, ht[303], null, null);
		ht[151] = initValues(151, 1, ht[304], null, null);
		ht[152] = initValues(152, 1, ht[304], null, null);
		ht[153] = initValues(153, 1, ht[305], null, null);
		ht[154] = initValues(154, 1, ht[305], null, null);
		ht[155] = initValues(155, 1, ht[306], null, null);
		ht[156] = initValues(156, 1, ht[306], null, null);
		ht[157] = initValues(157, 1, ht[307], null, null);
		ht[158] = initValues(158, 1, ht[307], null, null);
		ht[159] = initValues(159, 1, ht[308], null, null);
		ht[160] = initValues(160, 1, ht[308], null, null);
		ht[161] = initValues(161, 1, ht[309], null, null);
		ht[162] = initValues(162, 1, ht[309], null, null);
		ht[163] = initValues(163, 1, ht[310], null, null);
		ht[164] = initValues(164, 1, ht[310], null, null);
		ht[165] = initValues(165, 1, ht[311], null, null);
		ht[166] = initValues(166, 1, ht[311], null, null);
		ht[167] = initValues(167, 1, ht[312], null, null);
		ht[168] = initValues(168, 1, ht[312], null, null);
		ht[169] = initValues(169, 1, ht[313], null, null);
		ht[170] = initValues(170, 1, ht[313], null, null);
		ht[171] = initValues(171, 1, ht[314], null, null);
		ht[172] = initValues(172, 1, ht[314], null, null);
		ht[173] = initValues(173, 1, ht[315], null, null);
		ht[174] = initValues(174, 1, ht[315], null, null);
		ht[175] = initValues(175, 1, ht[316], null, null);
		ht[176] = initValues(176, 1, ht[316], null, null);
		ht[177] = initValues(177, 1, ht[317], null, null);
		ht[178] = initValues(178, 1, ht[317], null, null);
		ht[179] = initValues(179, 1, ht[318], null, null);
		ht[180] = initValues(180, 1, ht[318], null, null);
		ht[181] = initValues(181, 1, ht[319], null, null);
		ht[182] = initValues(182, 1, ht[319], null, null);
		ht[183] = initValues(183, 1, ht[320], null, null);
		ht[184] = initValues(184, 1, ht[320], null, null);
		ht[185] = initValues(185, 1, ht[321], null, null);
		ht[186] = initValues(186, 1, ht[321], null, null);
		ht[187] = initValues(187, 1, ht[322], null, null);
		ht[188] = initValues(188, 1, ht[322], null, null);
		ht[189] = initValues(189, 1, ht[323], null, null);
		ht[190] = initValues(190, 1, ht[323], null, null);
		ht[191] = initValues(191, 1, ht[324], null, null);
		ht[192] = initValues(192, 1, ht[324], null, null);
		ht[193] = initValues(193, 1, ht[325], null, null);
		ht[194] = initValues(194, 1, ht[325], null, null);
		ht[195] = initValues(195, 1, ht[326], null, null);
		ht[196] = initValues(196, 1, ht[326], null, null);
		ht[197] = initValues(197, 1, ht[327], null, null);
		ht[198] = initValues(198, 1, ht[327], null, null);
		ht[199] = initValues(199, 1, ht[328], null, null);
		ht[200] = initValues(200, 1, ht[328], null, null);
		ht[201] = initValues(201, 1, ht[329], null, null);
		ht[202] = initValues(202, 1, ht[329], null, null);
		ht[203] = initValues(203, 1, ht[330], null, null);
		ht[204] = initValues(204, 1, ht[330], null, null);
		ht[205] = initValues(205, 1, ht[331], null, null);
		ht[206] = initValues(206, 1, ht[331], null, null);
		ht[207] = initValues(207, 1, ht[332], null, null);
		ht[208] = initValues(208, 1, ht[332], null, null);
		ht[209] = initValues(209, 1, ht[333], null, null);
		ht[210] = initValues(210, 1, ht[333], null, null);
		ht[211] = initValues(211, 1, ht[334], null, null);
		ht[212] = initValues(212, 1, ht[334], null, null);
		ht[213] = initValues(213, 1, ht[335], null, null);
		ht[214] = initValues(214, 1, ht[335], null, null);
		ht[215] = initValues(215, 1, ht[336], null, null);
		ht[216] = initValues(216, 1, ht[336], null, null);
		ht[217] = initValues(217, 1, ht[337], null, null);
		ht[218] = initValues(218, 1, ht[337], null, null);
		ht[219] = initValues(219, 1, ht[338], null, null);
		ht[220] = initValues(220, 1, ht[338], null, null);
		ht[221] = initValues(221, 1, ht[339], null, null);
		ht[222] = initValues(222, 1, ht[339], null, null);
		ht[223] = initValues(223, 1, ht[340], null, null);
		ht[224] = initValues(224, 1, ht[340], null, null);
		ht[225] = initValues(225, 1, ht[341], null, null);
		ht[226] = initValues(226, 1, ht[341], null, null);
		ht[227] = initValues(227, 1, ht[342], null, null);
		ht[228] = initValues(228, 1, ht[342], null, null);
		ht[229] = initValues(229, 1, ht[343], null, null);
		ht[230] = initValues(230, 1, ht[343], null, null);
		ht[231] = initValues(231, 1, ht[344], null, null);
		ht[232] = initValues(232, 1, ht[344], null, null);
		ht[233] = initValues(233, 1, ht[345], null, null);
		ht[234] = initValues(234, 1, ht[345], null, null);
		ht[235] = initValues(235, 1, ht[346], null, null);
		ht[236] = initValues(236, 1, ht[346], null, null);
		ht[237] = initValues(237, 1, ht[347], null, null);
		ht[238] = initValues(238, 1, ht[347], null, null);
		ht[239] = initValues(239, 1, ht[348], null, null);
		ht[240] = initValues(240, 1, ht[348], null, null);
		ht[241] = initValues(241, 1, ht[349], null, null);
		ht[242] = initValues(242, 1, ht[349], null, null);
		ht[243] = initValues(243, 1, ht[350], null, null);
		ht[244] = initValues(244, 1, ht[350], null, null);
		ht[245] = initValues(245, 1, ht[351], null, null);
		ht[246] = initValues(246, 1, ht[351], null, null);
		ht[247] = initValues(247, 1, ht[352], null, null);
		ht[248] = initValues(248, 1, ht[352], null, null);
		ht[249] = initValues(249, 1, ht[353], null, null);
		ht[250] = initValues(250, 1, ht[353], null, null);
		ht[251] = initValues(251, 1, ht[354], null, null);
		ht[252] = initValues(252, 1, ht[354], null, null);
		ht[253] = initValues(253, 1, ht[355], null, null);
		ht[254] = initValues(254, 1, ht[355], null, null);
		ht[255] = initValues(255, 1, ht[356], null, null);
		// Internal nodes store 0 in ch; their third and fourth arguments are the right and left
		// children.
		ht[256] = initValues(0, 2, ht[357], ht[0], ht[1]);
		ht[257] = initValues(0, 2, ht[358], ht[2], ht[3]);
		ht[258] = initValues(0, 2, ht[358], ht[4], ht[5]);
		ht[259] = initValues(0, 2, ht[359], ht[6], ht[7]);
		ht[260] = initValues(0, 2, ht[359], ht[8], ht[9]);
		ht[261] = initValues(0, 2, ht[360], ht[11], ht[12]);
		ht[262] = initValues(0, 2, ht[360], ht[14], ht[15]);
		ht[263] = initValues(0, 2, ht[361], ht[16], ht[17]);
		ht[264] = initValues(0, 2, ht[361], ht[19], ht[20]);
		ht[265] = initValues(0, 2, ht[362], ht[21], ht[22]);
		ht[266] = initValues(0, 2, ht[362], ht[23], ht[24]);
		ht[267] = initValues(0, 2, ht[363], ht[25], ht[26]);
		ht[268] = initValues(0, 2, ht[363], ht[27], ht[28]);
		ht[269] = initValues(0, 2, ht[364], ht[29], ht[30]);
		ht[270] = initValues(0, 2, ht[364], ht[31], ht[33]);
		ht[271] = initValues(0, 2, ht[365], ht[35], ht[36]);
		ht[272] = initValues(0, 2, ht[365], ht[43], ht[60]);
		ht[273] = initValues(0, 2, ht[366], ht[61], ht[62]);
		ht[274] = initValues(0, 2, ht[366], ht[63], ht[64]);
		ht[275] = initValues(0, 2, ht[367], ht[91], ht[92]);
		ht[276] = initValues(0, 2, ht[367], ht[93], ht[94]);
		ht[277] = initValues(0, 2, ht[368], ht[95], ht[97]);
		ht[278] = initValues(0, 2, ht[368], ht[98], ht[99]);
		ht[279] = initValues(0, 2, ht[369], ht[100], ht[101]);
		ht[280] = initValues(0, 2, ht[369], ht[102], ht[103]);
		ht[281] = initValues(0, 2, ht[370], ht[104], ht[105]);
		ht[282] = initValues(0, 2, ht[370], ht[106], ht[107]);
		ht[283] = initValues(0, 2, ht[371], ht[108], ht[109]);
		ht[284] = initValues(0, 2, ht[371], ht[110], ht[111]);
		ht[285] = initValues(0, 2, ht[372], ht[112], ht[113]);
		ht[286] = initValues(0, 2, ht[372], ht[114], ht[115]);
		ht[287] = initValues(0, 2, ht[373], ht[116], ht[117]);
		ht[288] = initValues(0, 2, ht[373], ht[118], ht[119]);
		ht[289] = initValues(0, 2, ht[374], ht[121], ht[122]);
		ht[290] = initValues(0, 2, ht[374], ht[123], ht[124]);
		ht[291] = initValues(0, 2, ht[375], ht[125], ht[126]);
		ht[292] = initValues(0, 2, ht[375], ht[127], ht[128]);
		ht[293] = initValues(0, 2, ht[376], ht[129], ht[130]);
		ht[294] = initValues(0, 2, ht[376], ht[131], ht[132]);
		ht[295] = initValues(0, 2, ht[377], ht[133], ht[134]);
		ht[296] = initValues(0, 2, ht[377], ht[135], ht[136]);
		ht[297] = initValues(0, 2, ht[378], ht[137], ht[138]);
		ht[298] = initValues(0, 2, ht[378], ht[139], ht[140]);
		ht[299] = initValues(0, 2, ht[379], ht[141], ht[142]);
		ht[300] = initValues(0, 2, ht[379], ht[143], ht[144]);
		ht[301] = initValues(0, 2, ht[380], ht[145], ht[146]);
		ht[302] = initValues(0, 2, ht[380], ht[147], ht[148]);
		ht[303] = initValues(0, 2, ht[381], ht[149], ht[150]);
		ht[304] = initValues(0, 2, ht[381], ht[151], ht[152]);
		ht[305] = initValues(0, 2, ht[382], ht[153], ht[154]);
		ht[306] = initValues(0, 2, ht[382], ht[155], ht[156]);
		ht[307] = initValues(0, 2, ht[383], ht[157], ht[158]);
		ht[308] = initValues(0, 2, ht[383], ht[159], ht[160]);
		ht[309] = initValues(0, 2, ht[384], ht[161], ht[162]);
		ht[310] = initValues(0, 2, ht[384], ht[163], ht[164]);
		ht[311] = initValues(0, 2, ht[385], ht[165], ht[166]);
		ht[312] = initValues(0, 2, ht[385], ht[167], ht[168]);
		ht[313] = initValues(0, 2, ht[386], ht[169], ht[170]);
		ht[314] = initValues(0, 2, ht[386], ht[171], ht[172]);
		ht[315] = initValues(0, 2, ht[387], ht[173], ht[174]);
		ht[316] = initValues(0, 2, ht[387], ht[175], ht[176]);
		ht[317] = initValues(0, 2, ht[388], ht[177], ht[178]);
		ht[318] = initValues(0, 2, ht[388], ht[179], ht[180]);
		ht[319] = initValues(0, 2, ht[389], ht[181], ht[182]);
		ht[320] = initValues(0, 2, ht[389], ht[183], ht[184]);
		ht[321] = initValues(0, 2, ht[390], ht[185], ht[186]);
		ht[322] = initValues(0, 2, ht[390], ht[187], ht[188]);
		ht[323] = initValues(0, 2, ht[391], ht[189], ht[190]);
		ht[324] = initValues(0, 2, ht[391], ht[191], ht[192]);
		ht[325] = initValues(0, 2, ht[392], ht[193], ht[194]);
		ht[326] = initValues(0, 2, ht[392], ht[195], ht[196]);
		ht[327] = initValues(0, 2, ht[393], ht[197], ht[198]);
		ht[328] = initValues(0, 2, ht[393], ht[199], ht[200]);
		ht[329] = initValues(0, 2, ht[394], ht[201], ht[202]);
		ht[330] = initValues(0, 2, ht[394], ht[203], ht[204]);
		ht[331] = initValues(0, 2, ht[395], ht[205], ht[206]);
		ht[332] = initValues(0, 2, ht[395], ht[207], ht[208]);
		ht[333] = initValues(0, 2, ht[396], ht[209], ht[210]);
		ht[334] = initValues(0, 2, ht[396], ht[211], ht[212]);
		ht[335] = initValues(0, 2, ht[397], ht[213], ht[214]);
		ht[336] = initValues(0, 2, ht[397], ht[215], ht[216]);
		ht[337] = initValues(0, 2, ht[398], ht[217], ht[218]);
		ht[338] = initValues(0, 2, ht[398], ht[219], ht[220]);
		ht[339] = initValues(0, 2, ht[399], ht[221], ht[222]);
		ht[340] = initValues(0, 2, ht[399], ht[223], ht[224]);
		ht[341] = initValues(0, 2, ht[400], ht[225], ht[226]);
		ht[342] = initValues(0, 2, ht[400], ht[227], ht[228]);
		ht[343] = initValues(0, 2, ht[401], ht[229], ht[230]);
		ht[344] = initValues(0, 2, ht[401], ht[231], ht[232]);
		ht[345] = initValues(0, 2, ht[402], ht[233], ht[234]);
		ht[346] = initValues(0, 2, ht[402], ht[235], ht[236]);
		ht[347] = initValues(0, 2, ht[403], ht[237], ht[238]);
		ht[348] = initValues(0, 2, ht[403], ht[239], ht[240]);
		ht[349] = initValues(0, 2, ht[404], ht[241], ht[242]);
		ht[350] = initValues(0, 2, ht[404], ht[243], ht[244]);
		ht[351] = initValues(0, 2, ht[405], ht[245], ht[246]);
		ht[352] = initValues(0, 2, ht[405], ht[247], ht[248]);
		ht[353] = initValues(0, 2, ht[406], ht[249], ht[250]);
		ht[354] = initValues(0, 2, ht[406], ht[251], ht[252]);
		ht[355] = initValues(0, 2, ht[407], ht[253], ht[254]);
		ht[356] = initValues(0, 3, ht[407], ht[255], ht[96]);
		ht[357] = initValues(0, 4, ht[408], ht[37], ht[256]);
		ht[358] = initValues(0, 4, ht[408], ht[257], ht[258]);
		ht[359] = initValues(0, 4, ht[409], ht[259], ht[260]);
		ht[360] = initValues(0, 4, ht[409], ht[261], ht[262]);
		ht[361] = initValues(0, 4, ht[410], ht[263], ht[264]);
		ht[362] = initValues(0, 4, ht[410], ht[265], ht[266]);
		ht[363] = initValues(0, 4, ht[411], ht[267], ht[268]);
		ht[364] = initValues(0, 4, ht[411], ht[269], ht[270]);
		ht[365] = initValues(0, 4, ht[412], ht[271], ht[272]);
		ht[366] = initValues(0, 4, ht[412], ht[273], ht[274]);
		ht[367] = initValues(0, 4, ht[413], ht[275], ht[276]);
		ht[368] = initValues(0, 4, ht[413], ht[277], ht[278]);
		ht[369] = initValues(0, 4, ht[414], ht[279], ht[280]);
		ht[370] = initValues(0, 4, ht[414], ht[281], ht[282]);
		ht[371] = initValues(0, 4, ht[415], ht[283], ht[284]);
		ht[372] = initValues(0, 4, ht[415], ht[285], ht[286]);
		ht[373] = initValues(0, 4, ht[416], ht[287], ht[288]);
		ht[374] = initValues(0, 4, ht[416], ht[289], ht[290]);
		ht[375] = initValues(0, 4, ht[417], ht[291], ht[292]);
		ht[376] = initValues(0, 4, ht[417], ht[293], ht[294]);
		ht[377] = initValues(0, 4, ht[418], ht[295], ht[296]);
		ht[378] = initValues(0, 4, ht[418], ht[297], ht[298]);
		ht[379] = initValues(0, 4, ht[419], ht[299], ht[300]);
		ht[380] = initValues(0, 4, ht[419], ht[301], ht[302]);
		ht[381] = initValues(0, 4, ht[420], ht[303], ht[304]);
		ht[382] = initValues(0, 4, ht[420], ht[305], ht[306]);
		ht[383] = initValues(0, 4, ht[421], ht[307], ht[308]);
		ht[384] = initValues(0, 4, ht[421], ht[309], ht[310]);
		ht[385] = initValues(0, 4, ht[422], ht[311], ht[312]);
		ht[386] = initValues(0, 4, ht[422], ht[313], ht[314]);
		ht[387] = initValues(0, 4, ht[423], ht[315], ht[316]);
		ht[388] = initValues(0, 4, ht[423], ht[317], ht[318]);
		ht[389] = initValues(0, 4, ht[424], ht[319], ht[320]);
		ht[390] = initValues(0, 4, ht[424], ht[321], ht[322]);
		ht[391] = initValues(0, 4, ht[425], ht[323], ht[324]);
		ht[392] = initValues(0, 4, ht[425], ht[325], ht[326]);
		ht[393] = initValues(0, 4, ht[426], ht[327], ht[328]);
		ht[394] = initValues(0, 4, ht[426], ht[329], ht[330]);
		ht[395] = initValues(0, 4, ht[427], ht[331], ht[332]);
		ht[396] = initValues(0, 4, ht[427], ht[333], ht[334]);
		ht[397] = initValues(0, 4, ht[428], ht[335], ht[336]);
		ht[398] = initValues(0, 4, ht[428], ht[337], ht[338]);
		ht[399] = initValues(0, 4, ht[429], ht[339], ht[340]);
		ht[400] = initValues(0, 4, ht[429], ht[341], ht[342]);
		ht[401] = initValues(0, 4, ht[430], ht[343], ht[344]);
		ht[402] = initValues(0, 4, ht[430], ht[345], ht[346]);
		ht[403] = initValues(0, 4, ht[431], ht[347], ht[348]);
		ht[404] = initValues(0, 4, ht[431], ht[349], ht[350]);
		ht[405] = initValues(0, 4, ht[432], ht[351], ht[352]);
		ht[406] = initValues(0, 4, ht[432], ht[353], ht[354]);
		ht[407] = initValues(0, 5, ht[434], ht[355], ht[356]);
		ht[408] = initValues(0, 8, ht[435], ht[357], ht[358]);
		ht[409] = initValues(0, 8, ht[436], ht[359], ht[360]);
		ht[410] = initValues(0, 8, ht[436], ht[361], ht[362]);
		ht[411] = initValues(0, 8, ht[437], ht[363], ht[364]);
		ht[412] = initValues(0, 8, ht[437], ht[365], ht[366]);
		ht[413] = initValues(0, 8, ht[438], ht[367], ht[368]);
		ht[414] = initValues(0, 8, ht[438], ht[369], ht[370]);
		ht[415] = initValues(0, 8, ht[439], ht[371], ht[372]);
		ht[416] = initValues(0, 8, ht[439], ht[373], ht[374]);
		ht[417] = initValues(0, 8, ht[440], ht[375], ht[376]);
		ht[418] = initValues(0, 8, ht[440], ht[377], ht[378]);
		ht[419] = initValues(0, 8, ht[441], ht[379], ht[380]);
		ht[420] = initValues(0, 8, ht[441], ht[381], ht[382]);
		ht[421] = initValues(0, 8, ht[442], ht[383], ht[384]);
		ht[422] = initValues(0, 8, ht[442], ht[385], ht[386]);
		ht[423] = initValues(0, 8, ht[443], ht[387], ht[388]);
		ht[424] = initValues(0, 8, ht[443], ht[389], ht[390]);
		ht[425] = initValues(0, 8, ht[444], ht[391], ht[392]);
		ht[426] = initValues(0, 8, ht[444], ht[393], ht[394]);
		ht[427] = initValues(0, 8, ht[445], ht[395], ht[396]);
		ht[428] = initValues(0, 8, ht[445], ht[397], ht[398]);
		ht[429] = initValues(0, 8, ht[446], ht[399], ht[400]);
		ht[430] = initValues(0, 8, ht[446], ht[401], ht[402]);
		ht[431] = initValues(0, 8, ht[447], ht[403], ht[404]);
		ht[432] = initValues(0, 8, ht[447], ht[405], ht[406]);
		ht[433] = initValues(0, 10, ht[448], ht[39], ht[42]);
		ht[434] = initValues(0, 13, ht[448], ht[407], ht[120]);
		ht[435] = initValues(0, 16, ht[449], ht[34], ht[408]);
		ht[436] = initValues(0, 16, ht[449], ht[409], ht[410]);
		ht[437] = initValues(0, 16, ht[450], ht[411], ht[412]);
		ht[438] = initValues(0, 16, ht[450], ht[413], ht[414]);
		ht[439] = initValues(0, 16, ht[451], ht[415], ht[416]);
		ht[440] = initValues(0, 16, ht[451], ht[417], ht[418]);
		ht[441] = initValues(0, 16, ht[452], ht[419], ht[420]);
		ht[442] = initValues(0, 16, ht[452], ht[421], ht[422]);
		ht[443] = initValues(0, 16, ht[453], ht[423], ht[424]);
		ht[444] = initValues(0, 16, ht[453], ht[425], ht[426]);
		ht[445] = initValues(0, 16, ht[454], ht[427], ht[428]);
		ht[446] = initValues(0, 16, ht[454], ht[429], ht[430]);
		ht[447] = initValues(0, 16, ht[455], ht[431], ht[432]);
		ht[448] = initValues(0, 23, ht[455], ht[433], ht[434]);
		ht[449] = initValues(0, 32, ht[456], ht[435], ht[436]);
		ht[450] = initValues(0, 32, ht[456], ht[437], ht[438]);
		ht[451] = initValues(0, 32, ht[457], ht[439], ht[440]);
		ht[452] = initValues(0, 32, ht[457], ht[441], ht[442]);
		ht[453] = initValues(0, 32, ht[458], ht[443], ht[444]);
		ht[454] = initValues(0, 32, ht[458], ht[445], ht[446]);
		ht[455] = initValues(0, 39, ht[459], ht[447], ht[448]);
		ht[456] = initValues(0, 64, ht[460], ht[449], ht[450]);
		ht[457] = initValues(0, 64, ht[461], ht[451], ht[452]);
		ht[458] = initValues(0, 64, ht[461], ht[453], ht[454]);
		ht[459] = initValues(0, 78, ht[463], ht[59], ht[455]);
		ht[460] = initValues(0, 114, ht[465], ht[58], ht[456]);
		ht[461] = initValues(0, 128, ht[466], ht[457], ht[458]);
		ht[462] = initValues(0, 141, ht[467], ht[74], ht[81]);
		ht[463] = initValues(0, 163, ht[467], ht[459], ht[41]);
		ht[464] = initValues(0, 187, ht[468], ht[40], ht[90]);
		ht[465] = initValues(0, 227, ht[468], ht[88], ht[460]);
		ht[466] = initValues(0, 263, ht[469], ht[461], ht[38]);
		ht[467] = initValues(0, 304, ht[470], ht[462], ht[463]);
		ht[468] = initValues(0, 414, ht[471], ht[464], ht[465]);
		ht[469] = initValues(0, 533, ht[474], ht[466], ht[45]);
		ht[470] = initValues(0, 635, ht[475], ht[467], ht[47]);
		ht[471] = initValues(0, 870, ht[477], ht[468], ht[86]);
		ht[472] = initValues(0, 922, ht[478], ht[56], ht[18]);
		ht[473] = initValues(0, 980, ht[478], ht[55], ht[89]);
		ht[474] = initValues(0, 1134, ht[481], ht[469], ht[87]);
		ht[475] = initValues(0, 1324, ht[482], ht[470], ht[54]);
		ht[476] = initValues(0, 1574, ht[483], ht[44], ht[46]);
		ht[477] = initValues(0, 1786, ht[485], ht[471], ht[75]);
		ht[478] = initValues(0, 1902, ht[486], ht[472], ht[473]);
		ht[479] = initValues(0, 2035, ht[486], ht[70], ht[53]);
		ht[480] = initValues(0, 2171, ht[487], ht[51], ht[71]);
		ht[481] = initValues(0, 2397, ht[488], ht[474], ht[66]);
		ht[482] = initValues(0, 2848, ht[491], ht[475], ht[77]);
		ht[483] = initValues(0, 3113, ht[492], ht[50], ht[476]);
		ht[484] = initValues(0, 3217, ht[493], ht[72], ht[85]);
		ht[485] = initValues(0, 3574, ht[494], ht[477], ht[68]);
		ht[486] = initValues(0, 3937, ht[496], ht[478], ht[479]);
		ht[487] = initValues(0, 4239, ht[497], ht[80], ht[480]);
		ht[488] = initValues(0, 4570, ht[498], ht[67], ht[481]);
		ht[489] = initValues(0, 5119, ht[499], ht[10], ht[76]);
		ht[490] = initValues(0, 5418, ht[499], ht[49], ht[57]);
		ht[491] = initValues(0, 5868, ht[500], ht[482], ht[52]);
		ht[492] = initValues(0, 6327, ht[501], ht[483], ht[78]);
		ht[493] = initValues(0, 6598, ht[501], ht[484], ht[84]);
		ht[494] = initValues(0, 7231, ht[502], ht[485], ht[79]);
		ht[495] = initValues(0, 7535, ht[502], ht[73], ht[83]);
		ht[496] = initValues(0, 8048, ht[503], ht[486], ht[65]);
		ht[497] = initValues(0, 8554, ht[503], ht[487], ht[82]);
		ht[498] = initValues(0, 8992, ht[504], ht[13], ht[488]);
		ht[499] = initValues(0, 10537, ht[504], ht[489], ht[490]);
		ht[500] = initValues(0, 11606, ht[505], ht[69], ht[491]);
		ht[501] = initValues(0, 12925, ht[505], ht[492], ht[493]);
		ht[502] = initValues(0, 14766, ht[506], ht[494], ht[495]);
		ht[503] = initValues(0, 16602, ht[506], ht[496], ht[497]);
		ht[504] = initValues(0, 19529, ht[507], ht[498], ht[499]);
		ht[505] = initValues(0, 24531, ht[508], ht[500], ht[501]);
		ht[506] = initValues(0, 31368, ht[508], ht[502], ht[503]);
		ht[507] = initValues(0, 38027, ht[509], ht[48], ht[504]);
		ht[508] = initValues(0, 55899, ht[510], ht[505], ht[506]);
		ht[509] = initValues(0, 26709, ht[510], ht[507], ht[32]);
		// The root: the only node with a null parent that has children, so compress's upward
		// recursion always stops here.
		ht[510] = initValues(0, 17072, null, ht[509], ht[508]);
		// Slot 511 is left with no links and a zero count, so it is not part of the tree.
		ht[511] = initValues(0, 0, null, null, null);
		// decompress starts every symbol from this node.
		root = ht[510];
	}

	/**
	 * Stores the two streams; it must run before either file method because they use the fields
	 * directly.
	 */
	public void initialize(InputStream is, OutputStream os)
	{
		try
		{
			d_is = is;
			d_os = os;
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Fills the node at ht[arrCount] with the given values and advances arrCount by one. It
	 * mutates the pre-allocated object instead of creating a new one, which keeps earlier
	 * references to it intact.
	 */
	public NodeElement initValues(int byt, int cnt, NodeElement parent, NodeElement rightRef, NodeElement leftRef)
	{
		// byteValue keeps only the low 8 bits, so byte values 128–255 become negative bytes, for
		// example 233 becomes -23.
		ht[arrCount].ch = new Integer(byt).byteValue();
		ht[arrCount].cnt = cnt;
		ht[arrCount].parent = parent;
		ht[arrCount].right_ref = rightRef;
		ht[arrCount].left_ref = leftRef;
		return ht[arrCount++];
	}

	/**
	 * Returns the next input bit as 0 or 128, taken from the top of in8. A new byte is fetched
	 * from d_is after every 8 bits.
	 */
	public int inputBit()
		throws Exception
	{
		int twoPwrCtBit = 0;
		try
		{
			// The byte is fetched only when the previous one is used up, so bits are handed out
			// most significant first within each byte.
			if (ct8_in == 8)
			{
				in8 = (byte) d_is.read();
				{
					// The check comes after the read, so the call that throws has still consumed
					// one byte from d_is. For example, with inp_stream_length 2, the third fetch,
					// after 16 bits, throws.
					if (bytesRead == inp_stream_length) throw new EOFException();
				}
				bytesRead++;
				ct8_in = 0;
			}

			// Masking with 128 isolates the top bit; with in8 = 0b10100000, successive calls
			// return 128, 0 and 128.
			twoPwrCtBit = in8 & 128;
			// Shifting left moves the next bit into the top position for the following call.
			in8 = (byte)(in8 << 1);
			ct8_in++;
		}
		catch (EOFException eof)
		{
			throw eof;
		}
		catch (IOException io)
		{
			io.printStackTrace();
			throw io;
		}
		return (twoPwrCtBit);
	}

	/**
	 * Appends one bit to out8, or flushes the pending partial byte when bit is -1. A full byte is
	 * written only when the ninth bit arrives, so ct8_out is never left above 8.
	 */
	public void outputBit(int bit)
	{
		try
		{
			// Checked first, so a flush that finds exactly 8 pending bits writes them as a normal
			// byte, and the padding branch is skipped.
			if (ct8_out == 8)
			{

				d_os.write(out8&0xff);

				ct8_out = 0;
				out8 = 0;
			}
			else if (bit == -1)
			{
				// Shifts the ct8_out pending bits up to the top and zero-fills the rest: with bits
				// 1, 0, 1 pending, ct8_out is 3, and 0b101 shifted by 5 gives 0b10100000.
				d_os.write((out8 << (8 - ct8_out))&0xff);
			}
			// For bits 0 and 1 this shifts the new bit in at the bottom. After a full byte was
			// written just above, out8 starts over from 0.
			out8 = (byte) ((out8 << 1) | bit);
			ct8_out++;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
