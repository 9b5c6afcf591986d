#!/usr/bin/env python3
"""Builds src/main/res/drawable/smiley.png, the packed database that DatabaseHelper.extractFile
unpacks: a small placeholder PNG padded to exactly 1114 bytes, then a gzip stream of the database
file with one extra byte inserted at index 3313. The database comes out at 57344 bytes, the size
that DatabaseHelper.isValidFile accepts; its texts are plain UTF-8.

Run from the project's root: python3 tools/make_smiley.py
"""
import gzip
import os
import sqlite3
import struct
import tempfile
import zlib

PNG_LENGTH = 1114
SKIPPED_INDEX = 3313
DB_LENGTH = 57344
PAGE_SIZE = 4096

# (hanzi, pinyin) in text order
PHRASES = [
    ("天地玄黄", "tiān dì xuán huáng"), ("宇宙洪荒", "yǔ zhòu hóng huāng"),
    ("日月盈昃", "rì yuè yíng zè"), ("辰宿列张", "chén xiù liè zhāng"),
    ("寒来暑往", "hán lái shǔ wǎng"), ("秋收冬藏", "qiū shōu dōng cáng"),
    ("闰余成岁", "rùn yú chéng suì"), ("律吕调阳", "lǜ lǚ tiáo yáng"),
    ("云腾致雨", "yún téng zhì yǔ"), ("露结为霜", "lù jié wéi shuāng"),
    ("金生丽水", "jīn shēng lì shuǐ"), ("玉出昆冈", "yù chū kūn gāng"),
    ("剑号巨阙", "jiàn hào jù què"), ("珠称夜光", "zhū chēng yè guāng"),
    ("果珍李柰", "guǒ zhēn lǐ nài"), ("菜重芥姜", "cài zhòng jiè jiāng"),
]

# (number of phrases, meaning, translation); each group's title is its first phrase
GROUPS = [
    (4, "玄：天的颜色，青黑。昃：太阳偏西。", "天是青黑色的，地是黄色的，宇宙广大无边。日月圆缺交替，星辰布满天空。"),
    (4, "闰余：历法中积出的多余日子。律吕：古人校正音律的器具。", "寒暑轮流来去，秋天收割，冬天储藏。积下的闰余凑成一年，用律吕调和阴阳。"),
    (4, "丽水：出产金子的河。昆冈：昆仑山。", "云气上升便下雨，露水遇冷结成霜。金子出在丽水，美玉出在昆仑山。"),
    (2, "巨阙：古代的一把名剑。", "最好的剑叫巨阙，最珍贵的珠子叫夜光。"),
    (2, "", "水果里珍贵的是李子和柰子，蔬菜里看重的是芥菜和生姜。"),
]


def initials(pinyin):
    return "".join(syllable[0] for syllable in pinyin.split(" "))


def build_database(path):
    db = sqlite3.connect(path)
    db.execute("PRAGMA page_size = %d" % PAGE_SIZE)
    db.execute("CREATE TABLE _qianziwen (_id INTEGER PRIMARY KEY, _position INTEGER, "
               "_category_ref INTEGER, _group_ref INTEGER, _time INTEGER, "
               "_title BLOB, _pinyin BLOB, _py BLOB)")
    db.execute("CREATE TABLE _group (_id INTEGER PRIMARY KEY, _title TEXT, _shiyi BLOB, _yiwen BLOB)")
    position = 0
    for group_id, (count, meaning, translation) in enumerate(GROUPS, start=1):
        db.execute("INSERT INTO _group VALUES (?, ?, ?, ?)",
                   (group_id, PHRASES[position][0], meaning.encode(), translation.encode()))
        for hanzi, pinyin in PHRASES[position:position + count]:
            db.execute("INSERT INTO _qianziwen VALUES (?, ?, 1, ?, 0, ?, ?, ?)",
                       (position + 1, position, group_id, hanzi.encode(), pinyin.encode(),
                        initials(pinyin).encode()))
            position += 1
    # Grows the file to its size with a scratch table, then frees those pages.
    db.execute("CREATE TABLE _fill (x BLOB)")
    while db.execute("PRAGMA page_count").fetchone()[0] < DB_LENGTH // PAGE_SIZE:
        db.execute("INSERT INTO _fill VALUES (zeroblob(1000))")
    db.execute("DROP TABLE _fill")
    db.commit()
    db.close()


def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))


def placeholder_png():
    """A 16x16 yellow disc, padded with a comment chunk to PNG_LENGTH bytes."""
    rows = b""
    for y in range(16):
        rows += b"\0" + b"".join(b"\xff\xcc\x00\xff" if (x - 7.5) ** 2 + (y - 7.5) ** 2 < 56 else b"\0\0\0\0"
                                 for x in range(16))
    head = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 6, 0, 0, 0))
    body = chunk(b"IDAT", zlib.compress(rows, 9))
    end = chunk(b"IEND", b"")
    padding = PNG_LENGTH - len(head) - len(body) - len(end) - 12 - len(b"Comment\0")
    return head + body + chunk(b"tEXt", b"Comment\0" + b" " * padding) + end


def main():
    with tempfile.TemporaryDirectory() as tmp:
        path = os.path.join(tmp, "qianziwen.db")
        build_database(path)
        with open(path, "rb") as f:
            data = f.read()
    assert len(data) == DB_LENGTH, len(data)
    png = placeholder_png()
    assert len(png) == PNG_LENGTH, len(png)
    packed = data[:SKIPPED_INDEX] + b"\xff" + data[SKIPPED_INDEX:]
    with open("src/main/res/drawable/smiley.png", "wb") as f:
        f.write(png + gzip.compress(packed, mtime=0))


if __name__ == "__main__":
    main()
