package stickers.lol.db

import stickers.lol.database.StickerPackDao

/** The packs' DAO as DeletePackWorker holds it. */
class PackDaoAdapter(val dao: StickerPackDao)
