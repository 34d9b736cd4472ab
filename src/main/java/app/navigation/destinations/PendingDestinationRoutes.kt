package app.navigation.destinations

/*
 * TEMPORARY (helper 31): the route constants app.main.NavResultRegistrar compares entries with,
 * for the destinations other helpers are bringing into the build (onboarding, AI video gallery,
 * place face). Each object goes when its real destination file leaves
 * build/excluded-sources.txt (same name, same package).
 */

object MivoViaGalleryDestination { val route: String = "ai_video_gallery_screen/{style}/{contentSource}?category={category}" }
