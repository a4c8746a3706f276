package repository

/** The source of the gallery screen's image pages (the pages themselves come from HomeFolderSource). */
class ImagesRepository
